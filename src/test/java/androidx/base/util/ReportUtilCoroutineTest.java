/*
 * Tests ReportUtil's launchCoroutine, executeInContext, resumeCancellable and dispatchResume.
 * Probe continuations record the value they are resumed with and release a latch, so a test can
 * wait for delivery from another thread. IMMEDIATE runs blocks inline on the caller's thread. With
 * IMMEDIATE, or with the g0.a context, a test covers both the inline path and the dispatched path.
 * FAILURE is one shared instance, so identity checks can prove that the same exception passes
 * through.
 */
package androidx.base.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import androidx.base.l5.g0;
import androidx.base.l5.m;
import androidx.base.l5.t0;
import androidx.base.l5.x;
import androidx.base.p5.c;
import androidx.base.v4.d;
import androidx.base.v4.e;
import androidx.base.v4.f;
import androidx.base.v4.h;
import androidx.base.w4.a;

import org.junit.Test;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** ReportUtil's coroutine plumbing: launch, run in a context, resume. */
public class ReportUtilCoroutineTest {
    /** Records what it was resumed with. */
    static final class Probe implements d<Object> {
        /**
         * Counts down once on the first resume. await returns as soon as resumeWith has run.
         */
        final CountDownLatch resumed = new CountDownLatch(1);
        /**
         * Volatile because the resume can come from a dispatcher thread while the test thread
         * reads the value.
         */
        volatile Object result;

        @Override
        public f getContext() {
            return h.INSTANCE;
        }

        @Override
        public void resumeWith(Object result) {
            this.result = result;
            resumed.countDown();
        }

        Object await() throws InterruptedException {
            // A five-second bound, so a resume that never comes fails the test instead of blocking
            // it.
            assertTrue(resumed.await(5, TimeUnit.SECONDS));
            return result;
        }
    }

    /** Runs tasks on the caller's thread. */
    static final e IMMEDIATE = new e() {
        @Override
        public boolean isDispatchNeeded(f context) {
            // Reporting that no dispatch is needed lets callers run the work inline.
            return false;
        }

        @Override
        public void dispatch(f context, Runnable block) {
            // Even when dispatch is asked for, the block runs on the calling thread.
            block.run();
        }
    };

    /**
     * One instance, so assertSame can show that the exact exception is delivered.
     */
    private static final IllegalStateException FAILURE = new IllegalStateException("boom");

    @Test
    public void launchCoroutineRunsItsBlockToTheEndOnTheDispatcher() throws Exception {
        CountDownLatch ended = new CountDownLatch(1);
        String[] thread = new String[1];
        // The block records the thread it runs on and releases the latch before returning.
        t0 job = ReportUtil.launchCoroutine(() -> h.INSTANCE, h.INSTANCE, x.DEFAULT, (scope, continuation) -> {
            thread[0] = Thread.currentThread().getName();
            ended.countDown();
            return "done";
        }, 0, null);
        assertTrue(ended.await(5, TimeUnit.SECONDS));
        // The block ran on a thread named "DefaultDispatcher".
        assertEquals("DefaultDispatcher", thread[0]);
        // The job can stay active briefly after its block returns, so the test polls for up to
        // about 5 s.
        for (int i = 0; i < 500 && job.isActive(); i++) {
            Thread.sleep(10);
        }
        assertFalse(job.isActive());
    }

    @Test
    public void executeInContextReturnsTheBlockResult() throws Exception {
        Probe caller = new Probe();
        // In the same context the block's result comes back directly, and a thrown exception
        // propagates to the caller.
        assertEquals(42, ReportUtil.executeInContext(h.INSTANCE, (scope, continuation) -> 42, caller));
        assertThrows(IllegalStateException.class,
                () -> ReportUtil.executeInContext(h.INSTANCE, (scope, continuation) -> { throw FAILURE; }, caller));
        // On another dispatcher the caller suspends and is resumed with the result.
        CompletableFuture<Void> gate = new CompletableFuture<>();
        // On g0.a the call returns a.COROUTINE_SUSPENDED at once while the block waits on gate.
        // Completing gate lets the block finish and resume caller with 7.
        assertSame(a.COROUTINE_SUSPENDED, ReportUtil.executeInContext(g0.a, (scope, continuation) -> {
            gate.join();
            return 7;
        }, caller));
        gate.complete(null);
        assertEquals(7, caller.await());
    }

    @Test
    public void resumeCancellableResumesWithValueAndFailure() throws Exception {
        Probe dispatched = new Probe();
        // Wrapped with g0.a, the value reaches the probe through the dispatcher, so the test waits
        // for it.
        ReportUtil.resumeCancellable(new c<>(g0.a, dispatched), "value", null);
        assertEquals("value", dispatched.await());
        Probe inline = new Probe();
        ReportUtil.resumeCancellable(new c<>(IMMEDIATE, inline), new androidx.base.s4.f.b(FAILURE), null);
        // Wrapped with IMMEDIATE, a failure wrapper arrives inline, and exceptionOrNull_impl
        // recovers the same FAILURE instance.
        assertSame(FAILURE, androidx.base.s4.f.exceptionOrNull_impl(inline.await()));
    }

    @Test
    public void dispatchResumeResumesWithValueAndFailure() throws Exception {
        Probe client = new Probe();
        c<Object> task = new c<>(IMMEDIATE, client);
        // The pending value is placed in task.h before dispatchResume reads it.
        task.h = "value";
        ReportUtil.dispatchResume(task, task, true);
        assertEquals("value", client.await());
        Probe other = new Probe();
        task.h = new m(FAILURE, false, 2);
        ReportUtil.dispatchResume(task, other, false);
        // An m built around FAILURE reaches the other probe as a failure carrying that same
        // exception.
        assertSame(FAILURE, androidx.base.s4.f.exceptionOrNull_impl(other.await()));
    }
}
