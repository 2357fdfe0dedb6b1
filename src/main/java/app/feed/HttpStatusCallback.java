package app.feed;

import app.session.StatusCallback;
import standings.BaseAccountRepository;

public final class HttpStatusCallback implements StatusCallback {
    public final AccountRepository repository;

    public HttpStatusCallback(AccountRepository repository) {
        this.repository = repository;
    }

    @Override
    public final void onResponse(f9.e0_2 status) {
        // Only status 200 counts as success; every other code, other 2xx codes included, gives
        // FAILED.
        if(status.e==200){
            this.repository.updateStatus.b(BaseAccountRepository.UpdateState.OK);
        }else{
            this.repository.updateStatus.b(BaseAccountRepository.UpdateState.FAILED);
        }
    }
}
