/*
 * Groups three providers behind one interface, so a caller holding an IDataProvider can reach the
 * network, user account and common providers.
 */
package com.zaldevan.partner.provider;

import com.zaldevan.partner.provider.account.IUserAccountProvider;
import com.zaldevan.partner.provider.common.ICommonProvider;
import com.zaldevan.partner.provider.net.INetProvider;

public interface IDataProvider {
    INetProvider getNetProvider();

    IUserAccountProvider getUserAccountProvider();

    ICommonProvider getCommonProvider();
}
