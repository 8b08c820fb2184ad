package com.selnovan.engine

/** A provider login as it travels, encrypted, in the household file. */
typealias SyncLogin = ProviderLogin
