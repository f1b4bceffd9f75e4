package com.evnero.homemodule.bean

/**
 * The dealer's deposit (/cashDeposit/getCashDepositInfo, HomeApiService). Nothing reads its fields yet, so none are written.
 */
class DepositData
