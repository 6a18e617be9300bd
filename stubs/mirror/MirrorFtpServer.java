// Stands in for the dash-cam ("cloud mirror"): the FTP server the device runs on its own Wi-Fi,
// with its recordings, photos and settings file, and the vftpapi: commands sent as MKD.
package mirror;

import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.ftplet.Authority;
import org.apache.ftpserver.ftplet.FtpException;
import org.apache.ftpserver.ftplet.UserManager;
import org.apache.ftpserver.listener.Listener;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.ClearTextPasswordEncryptor;
import org.apache.ftpserver.usermanager.PropertiesUserManagerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.WritePermission;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.stream.Stream;

import javax.imageio.ImageIO;

public class MirrorFtpServer {

    /** The device's own IMEI; the app logs in as "dcim" with the password "dcim_" + IMEI. */
    public static final String DEFAULT_IMEI = "868000000000001";
    static final String[] CAMS = {"F", "B", "L"};
    /** Event markers in the names of files under /LOCK_x/: drag, driving, parked, alarm. */
    static final String[] LOCK_MARKS = {"[a-cp]", "[a-rc]", "[a-sc]", "[a-rs]"};

    private final File root;
    private final FtpServer server;
    private final Listener listener;

    private MirrorFtpServer(int port, String imei) throws IOException, FtpException {
        root = Files.createTempDirectory("mirror").toFile();
        fillTree();

        PropertiesUserManagerFactory users = new PropertiesUserManagerFactory();
        users.setPasswordEncryptor(new ClearTextPasswordEncryptor());
        UserManager userManager = users.createUserManager();
        BaseUser user = new BaseUser();
        user.setName("dcim");
        user.setPassword("dcim_" + imei);
        user.setHomeDirectory(root.getAbsolutePath());
        user.setAuthorities(Collections.<Authority>singletonList(new WritePermission()));
        userManager.save(user);

        ListenerFactory listenerFactory = new ListenerFactory();
        listenerFactory.setServerAddress("127.0.0.1");
        if (port == 0) {
            // A free port picked now, so that the device comes back on the same one (see reachable).
            try (java.net.ServerSocket free = new java.net.ServerSocket(0)) {
                port = free.getLocalPort();
            }
        }
        listenerFactory.setPort(port);
        listener = listenerFactory.createListener();

        FtpServerFactory factory = new FtpServerFactory();
        factory.setUserManager(userManager);
        factory.addListener("default", listener);
        factory.setFtplets(new HashMap<>(Collections.singletonMap("vftpapi", new MirrorCommands(this))));
        server = factory.createServer();
        server.start();
    }

    public static MirrorFtpServer start(int port) throws IOException, FtpException {
        return start(port, DEFAULT_IMEI);
    }

    public static MirrorFtpServer start(int port, String imei) throws IOException, FtpException {
        return new MirrorFtpServer(port, imei);
    }

    public int port() {
        return listener.getPort();
    }

    public File root() {
        return root;
    }

    /** The device leaves the phone's reach (its connections drop, new ones are refused), or comes back. */
    public void reachable(boolean on) {
        if (on) {
            listener.resume();
        } else {
            listener.suspend();
        }
    }

    public void stop() {
        server.stop();
        try (Stream<java.nio.file.Path> walk = Files.walk(root.toPath())) {
            walk.sorted(Comparator.reverseOrder()).map(java.nio.file.Path::toFile).forEach(File::delete);
        } catch (IOException ignored) {
        }
    }

    /** A few recordings and photos per camera over the last two days, and the settings folder. */
    private void fillTree() throws IOException {
        long now = System.currentTimeMillis() / 60000 * 60000;
        for (int c = 0; c < CAMS.length; c++) {
            for (int i = 0; i < 4; i++) {
                long time = now - (i * 12L + c) * 3600_000L;
                addFile("VID_" + CAMS[c], time, "", true);
                addFile("PIC_" + CAMS[c], time, "", false);
                addFile("LOCK_" + CAMS[c], time, LOCK_MARKS[i], true);
            }
        }
        new File(root, "ftp_api/mirror/getSet").mkdirs();
    }

    /** Writes one file named like the device names them: CAM_yyyyMMdd_HHmmss[mark].ext. */
    File addFile(String folder, long time, String mark, boolean video) throws IOException {
        File dir = new File(root, folder);
        dir.mkdirs();
        String cam = folder.substring(folder.indexOf('_') + 1);
        String stamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date(time));
        File file = new File(dir, cam + "_" + stamp + mark + (video ? ".mp4" : ".jpg"));
        if (video) {
            // An MP4 file type box (ftyp, brand isom) and an empty media data box.
            byte[] head = {0, 0, 0, 20, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm', 0, 0, 2, 0, 'i', 's', 'o', 'm',
                    0, 0, 0, 8, 'm', 'd', 'a', 't'};
            Files.write(file.toPath(), head);
        } else {
            BufferedImage image = new BufferedImage(32, 18, BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < 32; x++) {
                for (int y = 0; y < 18; y++) {
                    image.setRGB(x, y, new Color(40 + x * 6, 80 + y * 8, 150).getRGB());
                }
            }
            ImageIO.write(image, "jpg", file);
        }
        file.setLastModified(time);
        return file;
    }

    /** Run alone: {@code java mirror.MirrorFtpServer PORT [IMEI]}; stops on Ctrl-C. */
    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 9898;
        String imei = args.length > 1 ? args[1] : DEFAULT_IMEI;
        MirrorFtpServer mirror = start(port, imei);
        Runtime.getRuntime().addShutdownHook(new Thread(mirror::stop));
        System.out.println("Dash-cam FTP on 127.0.0.1:" + mirror.port() + ", user dcim, password dcim_" + imei
                + ", files in " + mirror.root());
        Thread.currentThread().join();
    }
}
