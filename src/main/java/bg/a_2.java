package bg;

import Qf.K_2;
import Qf.Q_2;

@Q_2(version = "1.3")
@K_2
public enum a_2 {
    /**
     * COROUTINE_SUSPENDED is the marker that j_2.b returns.
     */
    COROUTINE_SUSPENDED, UNDECIDED, RESUMED
}
