/*
 * Function-style interface that maps one object to another and redeclares equals.
 */
package app.profile;

import javax.annotation.CheckForNull;

public interface Mapper {
    Object apply(Object obj);

    @Override
    boolean equals(@CheckForNull Object obj);
}
