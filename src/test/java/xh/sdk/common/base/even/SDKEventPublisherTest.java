/*
 * Checks the SDK event bus. Constructing a receiver subscribes it, and each event whose key a
 * @Subscribe method lists reaches every live receiver with the published arguments. A publish from
 * another thread is delivered later on the main thread. A garbage-collected receiver is pruned
 * from BaseReceiver.mContainer on the next publish.
 */
package xh.sdk.common.base.even;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import xh.sdk.common.base.AppGlobals;

@RunWith(RobolectricTestRunner.class)
public class SDKEventPublisherTest {

    @Before
    public void setUp() {
        // As XhSdk.init does first: XhLogger, which the bus logs to, needs the application.
        AppGlobals.setApplication(RuntimeEnvironment.getApplication());
    }

    static class Recorder extends SDKEventReceiver {
        final List<List<Object>> calls = new ArrayList<>();
        Thread thread;

        /**
         * One method listens to both keys, and publish passes its trailing arguments to it in
         * order, here a String then an Integer.
         */
        @Subscribe(event = {40, 41})
        public void onEvent(String name, Integer amount) {
            calls.add(Arrays.asList(name, amount));
            thread = Thread.currentThread();
        }
    }

    @Test
    public void eventReachesEveryLiveReceiverWithItsArguments() {
        Recorder first = new Recorder();
        Recorder second = new Recorder();

        SDKEventPublisher.getInstance().publish(40, "reward", 5);
        SDKEventPublisher.getInstance().publish(41, "other", 1);
        // No method subscribes to 42, so this publish must leave both lists unchanged.
        SDKEventPublisher.getInstance().publish(42, "nobody", 0);

        List<List<Object>> expected = List.of(List.of("reward", 5), List.of("other", 1));
        assertEquals(expected, first.calls);
        assertEquals(expected, second.calls);
    }

    @Test
    public void eventFromAnotherThreadIsHandledOnTheMainThread() throws Exception {
        Recorder recorder = new Recorder();
        Thread worker = new Thread(() -> SDKEventPublisher.getInstance().publish(40, "late", 2));
        worker.start();
        worker.join();
        // The worker has finished, yet nothing is recorded: delivery waits on the main looper
        // until idle runs it.
        assertTrue(recorder.calls.isEmpty());

        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(List.of(List.of("late", 2)), recorder.calls);
        assertSame(Looper.getMainLooper().getThread(), recorder.thread);
    }

    @Test
    public void receiverThatIsGoneIsDropped() throws Exception {
        WeakReference<Recorder> gone = new WeakReference<>(new Recorder());
        // System.gc is only a request, so the loop retries up to 50 times, 10 ms apart, until the
        // weak reference clears.
        for (int i = 0; i < 50 && gone.get() != null; i++) {
            System.gc();
            Thread.sleep(10);
        }
        assertNull(gone.get());
        // The cleared entry stays in the container until something removes it; the publish below
        // does.
        assertTrue(BaseReceiver.mContainer.stream().anyMatch(r -> r.get() == null));

        SDKEventPublisher.getInstance().publish(40, "after", 3);

        assertFalse(BaseReceiver.mContainer.stream().anyMatch(r -> r.get() == null));
    }
}
