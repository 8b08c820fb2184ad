package com.selnovan.engine

import java.io.IOException

/** The provider rejected a request recently; [PoliteHttp] waits [retryAfterMs] more before asking again. */
class ProviderCoolingDownException(val retryAfterMs: Long) :
    IOException("The provider is cooling down for another ${retryAfterMs / 1000} s.")
