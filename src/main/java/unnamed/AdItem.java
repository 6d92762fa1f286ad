/*
 * Holds one request entry: a unit id, the adapter class to load by name, and its placement config.
 */
package unnamed;

public final class AdItem {
    public String unitId;
    public String adapterClassName;

    public AdUnitConfig placement;

    public AdItem(String unit_id, String adapterClassName, AdUnitConfig placement) {
        this.unitId = unit_id;
        this.adapterClassName = adapterClassName;
        this.placement = placement;
    }
}
