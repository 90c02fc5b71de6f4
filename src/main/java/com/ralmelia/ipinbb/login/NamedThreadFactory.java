/*
 * Names threads "BasePresenter #1", "#2" and so on; the atomic counter keeps the numbers unique
 * when threads are created at the same time.
 */
package com.ralmelia.ipinbb.login;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

final class NamedThreadFactory implements ThreadFactory {

    private final AtomicInteger counter = new AtomicInteger(1);

    @Override
    public final Thread newThread(Runnable runnable) {
        return new Thread(runnable, BasePresenter.TAG + " #" + counter.getAndIncrement());
    }

}
