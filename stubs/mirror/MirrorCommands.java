// Stands in for the dash-cam's command handler: the device takes "vftpapi:@mirror@NAME?query,body"
// as the argument of MKD and answers 257 when the command was carried out.
package mirror;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.apache.ftpserver.ftplet.DefaultFtpReply;
import org.apache.ftpserver.ftplet.DefaultFtplet;
import org.apache.ftpserver.ftplet.FtpException;
import org.apache.ftpserver.ftplet.FtpRequest;
import org.apache.ftpserver.ftplet.FtpSession;
import org.apache.ftpserver.ftplet.FtpletResult;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

class MirrorCommands extends DefaultFtplet {

    private static final String PREFIX = "vftpapi:@mirror@";

    private final MirrorFtpServer mirror;
    /**
     * The settings start from the same fixed values on every run and are kept only in memory.
     */
    private final JsonObject settings = new JsonObject();

    MirrorCommands(MirrorFtpServer mirror) {
        this.mirror = mirror;
        // Collision sensitivity 0 high .. 3 off; the rest are switches, 1 on and 0 off.
        settings.addProperty("rcsen", 1);
        settings.addProperty("scsen", 2);
        settings.addProperty("wmark", 1);
        settings.addProperty("acam", 0);
        settings.addProperty("mstv", 1);
        settings.addProperty("vdred", 1);
        settings.addProperty("logoLamp", 1);
        settings.addProperty("atmspLamp", 0);
        settings.addProperty("autoOff", 0);
        settings.addProperty("aresc", 0);
        settings.addProperty("subvd", 0);
        settings.addProperty("avoice", 0);
        settings.addProperty("avid", 1);
    }

    @Override
    public FtpletResult onMkdirStart(FtpSession session, FtpRequest request) throws FtpException, IOException {
        String arg = request.getArgument();
        if (arg == null || !arg.startsWith("vftpapi:")) {
            return FtpletResult.DEFAULT;
        }
        String reply = arg.startsWith(PREFIX) ? run(arg.substring(PREFIX.length())) : "unknown command";
        session.write(reply == null ? new DefaultFtpReply(257, "\"" + arg + "\" done")
                : new DefaultFtpReply(550, reply));
        return FtpletResult.SKIP;
    }

    /** Carries out one command; returns null when done, else the reason it failed. */
    private synchronized String run(String command) throws IOException {
        int comma = command.indexOf(',');
        String body = comma < 0 ? null : command.substring(comma + 1);
        String head = comma < 0 ? command : command.substring(0, comma);
        int q = head.indexOf('?');
        String name = q < 0 ? head : head.substring(0, q);
        Map<String, String> query = new HashMap<>();
        if (q >= 0) {
            for (String pair : head.substring(q + 1).split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    query.put(pair.substring(0, eq), pair.substring(eq + 1));
                }
            }
        }
        switch (name) {
            case "capture":
                return capture(query.get("cam"), query.get("type"));
            case "getSet":
                File result = new File(mirror.root(), "ftp_api/mirror/getSet/result.json");
                result.getParentFile().mkdirs();
                Files.write(result.toPath(), new Gson().toJson(settings).getBytes(StandardCharsets.UTF_8));
                return null;
            case "set":
                return set(body);
            default:
                return "unknown command " + name;
        }
    }

    /** cam 0 or 1 front, 2 back, 3 the 360 camera; type 1 takes a photo, 2 locks a video clip. */
    private String capture(String cam, String type) throws IOException {
        int c;
        try {
            c = cam == null ? 0 : Integer.parseInt(cam);
        } catch (NumberFormatException e) {
            return "bad cam " + cam;
        }
        if (c < 0 || c > 3) {
            return "bad cam " + cam;
        }
        String letter = MirrorFtpServer.CAMS[Math.max(c, 1) - 1];
        long now = System.currentTimeMillis();
        if ("1".equals(type)) {
            // A photo here is only a generated 32 by 18 gradient JPEG, stamped now and written
            // into the camera's PIC folder; no camera image is taken.
            mirror.addFile("PIC_" + letter, now, "", false);
        } else if ("2".equals(type)) {
            // Locking writes a new header-only MP4, stamped now and carrying the first lock mark,
            // instead of locking an existing recording.
            mirror.addFile("LOCK_" + letter, now, MirrorFtpServer.LOCK_MARKS[0], true);
        } else {
            return "bad type " + type;
        }
        return null;
    }

    /** Takes the known settings present in the JSON body; any unknown key or non-number refuses all. */
    private String set(String body) {
        JsonObject changes;
        try {
            changes = JsonParser.parseString(body == null ? "" : body).getAsJsonObject();
        } catch (RuntimeException e) {
            return "bad settings " + body;
        }
        Set<Map.Entry<String, JsonElement>> entries = changes.entrySet();
        for (Map.Entry<String, JsonElement> e : entries) {
            if (!settings.has(e.getKey()) || !e.getValue().isJsonPrimitive()
                    || !e.getValue().getAsJsonPrimitive().isNumber()) {
                return "bad setting " + e.getKey();
            }
        }
        for (Map.Entry<String, JsonElement> e : entries) {
            settings.addProperty(e.getKey(), e.getValue().getAsInt());
        }
        return null;
    }
}
