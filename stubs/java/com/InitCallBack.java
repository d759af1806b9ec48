// Stand-in for the QiSu tunnel SDK's init callback.
package com;

public abstract class InitCallBack {
    public abstract void onSuccess();
}
