package app.libraryprefix;

import b.P_2;

@P_2({P_2.a_2.LIBRARY_GROUP_PREFIX})
public interface LibraryPrefix {
}
