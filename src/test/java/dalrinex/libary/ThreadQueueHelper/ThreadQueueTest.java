/*
 * Plain JUnit checks that NTDThreadQueueUtils runs no more SBThread jobs at once than the limit
 * set with setMaxQueue. With limit 1, four jobs record the peak of a shared running counter,
 * sleep, and append their index, so order and peak show serial, first-in-first-out running. With
 * limit 2, two jobs meet at a barrier that trips only if both run at the same time. The limit is
 * static, so each test sets its own.
 */
package dalrinex.libary.ThreadQueueHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.CyclicBarrier;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;

public class ThreadQueueTest {

    @Test
    public void withOneTheyRunOneAtATimeInOrder() throws Exception {
        NTDThreadQueueUtils.setMaxQueue(1);
        List<Integer> order = Collections.synchronizedList(new ArrayList<Integer>());
        AtomicInteger running = new AtomicInteger();
        AtomicInteger mostAtOnce = new AtomicInteger();
        CountDownLatch done = new CountDownLatch(4);
        for (int i = 0; i < 4; i++) {
            final int n = i;
            NTDThreadQueueUtils.addWorkToQueue(new SBThread(() -> {
                // The counter rises before the sleep, so any overlap would push the recorded
                // maximum to 2.
                mostAtOnce.accumulateAndGet(running.incrementAndGet(), Math::max);
                try {
                    Thread.sleep(30);
                } catch (InterruptedException e) {
                    // An interrupted job skips countDown, so the test fails on the await timeout.
                    return;
                }
                order.add(n);
                running.decrementAndGet();
                done.countDown();
            }));
        }
        assertTrue(done.await(5, TimeUnit.SECONDS));
        assertEquals(Arrays.asList(0, 1, 2, 3), order);
        assertEquals(1, mostAtOnce.get());
    }

    @Test
    public void withTwoTwoRunAtOnce() throws Exception {
        NTDThreadQueueUtils.setMaxQueue(2);
        CyclicBarrier bothRunning = new CyclicBarrier(2);
        CountDownLatch done = new CountDownLatch(2);
        for (int i = 0; i < 2; i++) {
            NTDThreadQueueUtils.addWorkToQueue(new SBThread(() -> {
                try {
                    // The barrier needs both jobs waiting; if only one may run, it times out after
                    // 3 s and done is never counted down.
                    bothRunning.await(3, TimeUnit.SECONDS);
                    done.countDown();
                } catch (Exception e) {
                    // the other one never started: done stays short
                }
            }));
        }
        // Five seconds outlasts the 3 s barrier timeout, so a failed overlap is reported here.
        assertTrue(done.await(5, TimeUnit.SECONDS));
    }
}
