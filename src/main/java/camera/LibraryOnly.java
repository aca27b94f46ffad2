package camera;

import androidx.annotation.RestrictTo;

/**
 * This interface is empty; its only content is the LIBRARY scope annotation.
 */
@RestrictTo({RestrictTo.Scope.LIBRARY})
public interface LibraryOnly {
}
