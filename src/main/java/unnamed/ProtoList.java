/*
 * Adds a protected item list; ProtoPrinter reads only public fields, so it omits the list.
 */
package unnamed;

import java.util.List;

public abstract class ProtoList extends ProtoBase {
    protected List items;
}
