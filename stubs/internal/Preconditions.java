// Stands in for the Facebook SDK's Validate.notEmptyAndContainsNoNulls under a renamed name.
package internal;

import sdk.RequestBatch;

public final class Preconditions {
    public static void checkRequests(RequestBatch batch) {
        if (batch.isEmpty()) throw new IllegalArgumentException("Container 'requests' cannot be empty");
        if (batch.contains(null)) throw new NullPointerException("Container 'requests' cannot contain null values");
    }
}
