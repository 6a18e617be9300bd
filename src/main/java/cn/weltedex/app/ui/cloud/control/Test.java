/*
 * Small experiments with Java mutual exclusion. They compare a synchronized block, a
 * ReentrantLock, and a synchronized run method shared by three threads that each add to one static
 * counter.
 */
package cn.weltedex.app.ui.cloud.control;

import java.util.concurrent.locks.ReentrantLock;

public class Test {

    public void test(int i) {

        // The monitor is held through the sleep. Concurrent calls on one instance therefore each
        // print j from 0 to 4 as an unbroken block.
        synchronized (this) {
            for (int j = 0; j < 5; j++) {
                if (j == 2) {
                    try {
                        Thread.sleep(500);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                System.out.println(Thread.currentThread()+"  test " + i + "  is " + j);
            }
        }
    }

    private ReentrantLock mLock =new ReentrantLock();

    public void test1(int i) {
        // A ReentrantLock built with no arguments is non-fair, so this prints false.
        System.out.println("  fair: "+mLock.isFair());

        mLock.lock();
        for (int j = 0; j < 5; j++) {
            if (j == 2) {
                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            System.out.println(Thread.currentThread()+"  test " + i + "  is " + j);
        }
        mLock.unlock();
    }

    static int cnt;
    static Runnable runnable;

    static{
        runnable =new Runnable(){
            @Override
            public synchronized void run() {
                System.out.println(Thread.currentThread()+":"+System.currentTimeMillis()+"  Runnable start ");
                for (int i = 10000; i > 0; i--) {
                    if(i % 5 == 0){
                        try {
                            Thread.sleep(1);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                    cnt++;
                }
                System.out.println(Thread.currentThread()+":"+System.currentTimeMillis()+"  Runnable end  cnt=="+cnt);
            }
        };
    }

    public static void main(String[] args){
        Thread thread1 = new Thread(runnable);
        Thread thread2 = new Thread(runnable);
        Thread thread3 = new Thread(runnable);
        thread1.start();
        thread2.start();
        thread3.start();
        try {
            // main joins the threads, so the printed cnt is read only after all three runs of
            // about 2000 one-millisecond sleeps each have finished.
            thread1.join();
            thread2.join();
            thread3.join();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // Prints 30000. That is three serialized runs of 10000 increments, read after the joins.
        System.out.println(cnt);
    }
}
