// Stands in for the Facebook SDK's GraphRequestAsyncTask under a renamed name: sends the batch in the background, callbacks on the main thread.
package sdk;

import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.List;

public final class RequestTask extends AsyncTask<Void, Void, List<ApiRequest.Response>> {
    private final RequestBatch batch;

    public RequestTask(RequestBatch batch) {
        this.batch = batch;
    }

    @Override
    protected List<ApiRequest.Response> doInBackground(Void... params) {
        List<ApiRequest.Response> responses = new ArrayList<>();
        for (ApiRequest request : batch) responses.add(request.send());
        return responses;
    }

    @Override
    protected void onPostExecute(List<ApiRequest.Response> responses) {
        for (int i = 0; i < responses.size(); i++) {
            ApiRequest.Callback callback = batch.get(i).callback;
            if (callback != null) callback.onCompleted(responses.get(i));
        }
    }
}
