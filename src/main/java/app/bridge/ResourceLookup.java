/*
 * Groups indexed lookup interfaces: Lookup exposes a size plus a name and a description per index,
 * and its nested subtypes add type distinctions but no members.
 */
package app.bridge;

public interface ResourceLookup {

    interface Lookup {
        public abstract int size();

        public abstract String getName(int index);

        public abstract String getDescription(int index);
    }

    public interface ItemLookup
            extends Lookup {
    }

    public interface ModuleLookup
            extends Lookup {
    }

    public interface SheetLookup
            extends ItemLookup {
    }

    public interface PageLookup
            extends ModuleLookup {
    }
}
