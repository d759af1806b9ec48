/*
 * Describes one cell of a road grid: its column and row, the image index or number shown there, a
 * result type, tab coordinates and an extra value, all set directly or through the constructors.
 */
package com.ca.dg.view.custom.road;

public class RoadPoint {
    // 列和行
    public int posX,posY;

    /**
     * 图案索引或显示的数值
     * */
    public int bitIndex;

    /**
     * 结果类型
     */
    public int type;

    /**
     * tab使用的行列
     */
    public int tabX,tabY;

    /**
     * 附加数据
     */
    public int extra;

    /**
     * Leaves every field at zero.
     */
    public RoadPoint(){

    }

    public RoadPoint(int posX,int posY){
        this.posX = posX;
        this.posY = posY;
    }

    public RoadPoint(int posX,int posY,int bitIndex){
        this.posX = posX;
        this.posY = posY;
        this.bitIndex = bitIndex;
    }

    public void setPosX(int posX) {
        this.posX = posX;
    }

    public void setPosY(int posY) {
        this.posY = posY;
    }

    /**
     * Two points are equal when column, row and bitIndex match; type, tab coordinates and extra
     * are not compared.
     */
    @Override
    public boolean equals(Object obj) {
        RoadPoint point = (RoadPoint) obj;
        return this.posX == point.posX && this.posY==point.posY && this.bitIndex==point.bitIndex;
    }

    @Override
    public String toString() {
        return "RoadPoint{" +
                "x=" + posX +
                ", y=" + posY +
                ", bitIndex=" + bitIndex +
                ", type=" + type +
                ", tabX=" + tabX +
                ", tabY=" + tabY +
                '}';
    }
}
