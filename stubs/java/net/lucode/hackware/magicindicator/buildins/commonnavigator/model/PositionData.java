/*
 * Stand-in for MagicIndicator (net.lucode.hackware.magicindicator): where one tab lies.
 */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.model;

/**
 * Bounds of a tab and of its content (its text), in the navigator's content coordinates.
 */
public class PositionData {
    public int left;
    public int top;
    public int right;
    public int bottom;
    public int contentLeft;
    public int contentRight;
}
