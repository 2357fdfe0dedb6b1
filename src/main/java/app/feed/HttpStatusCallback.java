/*
 * Reports a profile update result to AccountRepository. Only status code 200 sends OK on
 * updateStatus, and any other code, 201 or 204 included, sends FAILED.
 */
package app.feed;

import app.callbacks.RequestCallback;
import okhttp3.Response;
import standings.BaseAccountRepository;

public final class HttpStatusCallback implements RequestCallback {
    public final AccountRepository repository;

    public HttpStatusCallback(AccountRepository repository) {
        this.repository = repository;
    }

    @Override
    public final void onResponse(Response status) {
        if(status.code()==200){
            this.repository.updateStatus.onNext(BaseAccountRepository.UpdateState.OK);
        }else{
            this.repository.updateStatus.onNext(BaseAccountRepository.UpdateState.FAILED);
        }
    }
}
