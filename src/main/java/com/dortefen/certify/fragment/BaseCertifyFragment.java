package com.dortefen.certify.fragment;

import androidx.fragment.app.Fragment;

/**
 * 认证页内的界面：CertifyActivity 按类名在本包中创建，返回键先交给它
 */
public abstract class BaseCertifyFragment extends Fragment {
    /**
     * 已处理返回键时返回 true
     */
    public boolean handleBackPressed() {
        return false;
    }
}
