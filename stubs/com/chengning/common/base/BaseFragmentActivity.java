// Stand-in for the base page of the maker's common library, which is not served: it keeps only
// what the pages override and the order in which setContentView runs them.
package com.chengning.common.base;

import android.app.Activity;
import android.os.Message;

public abstract class BaseFragmentActivity extends Activity {

    public abstract void initViews();

    public abstract void initDatas();

    public abstract void installListeners();

    public abstract Activity getActivity();

    public abstract void processHandlerMessage(Message msg);

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        initViews();
        initDatas();
        installListeners();
    }

}
