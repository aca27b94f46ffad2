package camera;

import b.P_2;

/**
 * This interface is empty; its only content is the LIBRARY scope annotation.
 */
@P_2({P_2.a_2.LIBRARY})
public interface LibraryOnly {
}
