/*
 * Checks that Function0Runnable.run invokes the wrapped function exactly once.
 */
package com.nortera;

import static org.junit.Assert.assertEquals;

import kotlin.Unit;

import org.junit.Test;

public class Function0RunnableTest {

    @Test
    public void runInvokesTheFunction() {
        // A one-element array is used because the lambda cannot reassign a captured local
        // variable, and the lambda must still return a value.
        int[] calls = {0};
        new Function0Runnable(() -> {
            calls[0]++;
            return Unit.INSTANCE;
        }).run();
        assertEquals(1, calls[0]);
    }
}
