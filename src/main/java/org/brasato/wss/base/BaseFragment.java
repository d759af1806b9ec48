package org.brasato.wss.base;

import android.support.v4.app.Fragment;
import android.widget.Toast;

/**
 * 聊天面板的基类
 */
public class BaseFragment extends Fragment {

    public void toastShow(String msg) {
        if (getActivity() != null) {
            Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
        }
    }
}
