package rx.subscriptions;

import java.util.concurrent.atomic.AtomicInteger;

import reactive.Subscription;

public final class RefCountSubscription implements Subscription {

    @Override
    public boolean isUnsubscribed() {
        return false;
    }

    @Override
    public void unsubscribe() {
    }

    public static final class InnerSubscription extends AtomicInteger implements Subscription {
        private static final long serialVersionUID = 7005765588239987643L;
        public RefCountSubscription parent;

        public InnerSubscription(RefCountSubscription subscription) {
        }

        @Override
        public boolean isUnsubscribed() {
            // The inherited integer holds the state: 0 while active, any other value once
            // unsubscribed.
            return get() != 0;
        }

        @Override
        public void unsubscribe() {
            // Only the first call moves the state from 0 to 1; repeated or concurrent calls fail
            // the swap and do nothing.
            if (compareAndSet(0, 1)) {
                throw null;
            }
        }
    }
}
