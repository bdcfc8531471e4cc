package com.lorlelio.nms.chfx.ccs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;

/** Remote calls run on the pool: their result or their timeout reaches the callback. */
class ThreadPoolTest {

    private final ThreadPool pool = new ThreadPool(2);

    @Test
    void syncCallHandsItsResultToTheCallback() throws Exception {
        BlockingQueue<Object> results = new ArrayBlockingQueue<>(4);
        pool.requestSyncAction(() -> "done", results::add, 5000);

        assertEquals("done", results.poll(5, TimeUnit.SECONDS));
        waitForIdle();
    }

    @Test
    void syncCallOutlivingItsTimeoutGivesTimeoutException() throws Exception {
        BlockingQueue<Object> results = new ArrayBlockingQueue<>(4);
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

    private static void waitForIdle() throws InterruptedException {
        for (int i = 0; i < 50 && ActionCounter.getActionCounter() != 0; i++)
            Thread.sleep(20);
        assertEquals(0, ActionCounter.getActionCounter());
    }
}
