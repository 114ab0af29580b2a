/*
 * Read-only description of a named structure: its name, nullable and inline flags, annotations,
 * and an indexed list of named, possibly optional children, each described by its own StateInfo.
 */
package app.state;

import java.util.List;

public interface StateInfo {
    String getName();

    boolean isNullable();

    int indexOf(String name);

    DescriptorBase getDescriptor();

    int getSize();

    String getNameAt(int index);

    List getAnnotations();

    List getAnnotationsAt(int index);

    StateInfo getChildAt(int index);

    boolean isInline();

    boolean isOptionalAt(int index);
}
