package unnamed;

public abstract class ProtoBase {

    /**
     * Starts at -1. It is not public, so ProtoPrinter never prints it.
     */
    protected int position = -1;

    /**
     * Prints all fields in a format similar to the ProtoBuf text format.
     */
    @Override
    public String toString() {
        return ProtoPrinter.toProtoString(this);
    }
}
