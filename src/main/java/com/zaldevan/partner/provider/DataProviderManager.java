package com.zaldevan.partner.provider;

/**
 * Holds the data provider (network, account, common) that the host hands in.
 */
public class DataProviderManager {

    private static IDataProvider sProvider;

    public static void setProvider(IDataProvider provider) {
        sProvider = provider;
    }

    public static IDataProvider getProvider() {
        return sProvider;
    }
}
