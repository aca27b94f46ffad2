/*
 * Checks that a RestrictedSuspendFunctionContinuation, when resumed with Unit, runs its block and
 * does not complete while the block returns the COROUTINE_SUSPENDED marker. The value later passed
 * to the captured continuation must reach completion exactly once.
 */
package bg;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;

import org.junit.Test;

public class SuspendTest {
    @Test
    @SuppressWarnings("unchecked")
    public void aBlockThatSuspendsDeliversItsLaterValueOnce() {
        List<Object> results = new ArrayList<>();
        // Records every resumeWith call, so the test can count deliveries; the empty context is
        // all it needs.
        Continuation<Object> completion = new Continuation<Object>() {
            public CoroutineContext getContext() {
                return EmptyCoroutineContext.INSTANCE;
            }

            public void resumeWith(Object result) {
                results.add(result);
            }
        };
        // A one-element array, because the lambda cannot assign a local variable.
        Object[] suspended = new Object[1];
        // as Kotlin starts a suspend block: the block suspends, and resumes later with "later"
        new RestrictedSuspendFunctionContinuation(cont -> {
            suspended[0] = cont;
            return Intrinsics.getCOROUTINE_SUSPENDED();
        }, completion, completion).resumeWith(Unit.INSTANCE);
        // Nothing is delivered yet, because the block returned the suspended marker.
        assertEquals(Collections.emptyList(), results);
        ((Continuation<Object>) suspended[0]).resumeWith("later");
        // Exactly one delivery, carrying the resumed value.
        assertEquals(Collections.singletonList("later"), results);
    }
}
