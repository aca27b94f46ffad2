package bg;

import kotlin.PublishedApi;
import kotlin.SinceKotlin;

@SinceKotlin(version = "1.3")
@PublishedApi
public enum a_2 {
    COROUTINE_SUSPENDED, UNDECIDED, RESUMED
}
