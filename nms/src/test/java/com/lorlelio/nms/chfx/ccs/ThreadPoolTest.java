/*
 * Exercises the pool's synchronous calls, each given a task, a callback and a timeout in
 * milliseconds, and the connection monitor's shutdown. Each call test waits on a queue for what
 * the callback gets, then waits until ActionCounter returns to zero so no call is left counted.
 */
package com.lorlelio.nms.chfx.ccs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.net.ConnectException;
import java.net.Socket;
import java.util.Arrays;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;

/**
 * Remote calls run on the pool: their result or their timeout reaches the callback. The connection
 * monitor closes its port and ends its thread on shutdown.
 */
class ThreadPoolTest {

    /**
     * JUnit Jupiter makes a new test instance for each test method, so each test gets its own
     * pool.
     */
    private final ThreadPool pool = new ThreadPool(2);

    @Test
    void syncCallHandsItsResultToTheCallback() throws Exception {
        BlockingQueue<Object> results = new ArrayBlockingQueue<>(4);
        // The task returns "done" well inside the 5000 ms limit, so the callback gets the result
        // itself.
        pool.requestSyncAction(() -> "done", results::add, 5000);

        assertEquals("done", results.poll(5, TimeUnit.SECONDS));
        waitForIdle();
    }

    @Test
    void syncCallOutlivingItsTimeoutGivesTimeoutException() throws Exception {
        BlockingQueue<Object> results = new ArrayBlockingQueue<>(4);
        // The task sleeps 3000 ms against a 200 ms limit, so the callback gets a
        // SyncActionTimeoutException instead of "late".
        pool.requestSyncAction(() -> {
            try {
                Thread.sleep(3000);
            } catch (InterruptedException e) {
            }
            return "late";
        }, results::add, 200);

        assertInstanceOf(SyncActionTimeoutException.class, results.poll(5, TimeUnit.SECONDS));
        waitForIdle();
    }

    @Test
    void connectionMonitorShutdownClosesItsPortAndEndsItsThread() throws Exception {
        int port = ConnectionMonitoree.getPort();
        ConnectionMonitoree.getInstance().shutdown();

        // After shutdown nothing listens on the port, so the connection is refused.
        assertThrows(ConnectException.class, () -> new Socket("localhost", port).close());
        // Gives the monitor's thread time to end before the threads' stacks are searched for its
        // frames.
        Thread.sleep(200);
        assertFalse(Thread.getAllStackTraces().values().stream().flatMap(Arrays::stream)
                .anyMatch(frame -> frame.getClassName().equals(ConnectionMonitoree.class.getName())));
    }

    private static void waitForIdle() throws InterruptedException {
        // Up to 50 polls of 20 ms, about one second, before the final check.
        for (int i = 0; i < 50 && ActionCounter.getActionCounter() != 0; i++)
            Thread.sleep(20);
        assertEquals(0, ActionCounter.getActionCounter());
    }
}
