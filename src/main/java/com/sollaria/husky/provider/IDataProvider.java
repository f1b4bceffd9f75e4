/*
 * Groups the common, user account and network providers behind one interface, each fetched through
 * its own getter.
 */
package com.sollaria.husky.provider;

import com.sollaria.husky.provider.account.IUserAccountProvider;
import com.sollaria.husky.provider.common.ICommonProvider;
import com.sollaria.husky.provider.net.INetProvider;

public interface IDataProvider {

    ICommonProvider getCommonProvider();

    IUserAccountProvider getUserAccountProvider();

    INetProvider getNetProvider();
}
