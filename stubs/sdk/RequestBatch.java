// Stands in for the Facebook SDK's GraphRequestBatch under a renamed name.
package sdk;

import java.util.ArrayList;
import java.util.Collection;

public final class RequestBatch extends ArrayList<ApiRequest> {
    public RequestBatch(Collection<ApiRequest> requests) {
        super(requests);
    }
}
