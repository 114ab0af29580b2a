package res.attrs;

/**
 * Resource IDs used within the declare-styleable.
 */
public abstract class AttributeIds {

  /**
   * Kept in ascending order; styled attribute results are indexed by position in this array.
   */
  public static final int[] attrIds = { 16843071,16843072,2130968778,2130968779,2130968780,2130968782,2130968783,2130968784,2130968948,2130968949,2130968951,2130968952,2130968954 };
}
