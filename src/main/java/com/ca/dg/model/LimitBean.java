package com.ca.dg.model;

/**
 * One limit choice: the lowest and highest stake, overall and per kind of bet area.
 */
public class LimitBean {

    private int min;
    private int max;
    private int bpMin;
    private int bpMax;
    private int tieMin;
    private int tieMax;
    private int pairMin;
    private int pairMax;
    private int smallMin;
    private int smallMax;
    private int bigMin;
    private int bigMax;
    private int doubleMin;
    private int doubleMax;
    private int equalMin;
    private int equalMax;
    private int manyMin;
    private int manyMax;
    private int dtMin;
    private int dtMax;
    private int dtRedMin;
    private int dtRedMax;
    private int dtBlkMin;
    private int dtBlkMax;
    private int dtOddMin;
    private int dtOddMax;
    private int dtEvenMin;
    private int dtEvenMax;
    private int oneMin;
    private int oneMax;
    private int alldiceMin;
    private int alldiceMax;
    private int threeMin;
    private int threeMax;
    private int pairsMin;
    private int pairsMax;
    private int ninewayMin;
    private int ninewayMax;
    private int waidiceMin;
    private int waidiceMax;
    private int points50Min;
    private int points50Max;
    private int points18Min;
    private int points18Max;
    private int points14Min;
    private int points14Max;
    private int points12Min;
    private int points12Max;
    private int points6Min;
    private int points6Max;
    private int numberMin;
    private int numberMax;
    private int partMin;
    private int partMax;
    private int streetMin;
    private int streetMax;
    private int angleMin;
    private int angleMax;
    private int lineMin;
    private int lineMax;
    private int rowcolMin;
    private int rowcolMax;

    public int getMin() {
        return min;
    }

    public void setMin(int min) {
        this.min = min;
    }

    public int getMax() {
        return max;
    }

    public void setMax(int max) {
        this.max = max;
    }

    public int getBpMin() {
        return bpMin;
    }

    public void setBpMin(int bpMin) {
        this.bpMin = bpMin;
    }

    public int getBpMax() {
        return bpMax;
    }

    public void setBpMax(int bpMax) {
        this.bpMax = bpMax;
    }

    public int getTieMin() {
        return tieMin;
    }

    public void setTieMin(int tieMin) {
        this.tieMin = tieMin;
    }

    public int getTieMax() {
        return tieMax;
    }

    public void setTieMax(int tieMax) {
        this.tieMax = tieMax;
    }

    public int getPairMin() {
        return pairMin;
    }

    public void setPairMin(int pairMin) {
        this.pairMin = pairMin;
    }

    public int getPairMax() {
        return pairMax;
    }

    public void setPairMax(int pairMax) {
        this.pairMax = pairMax;
    }

    public int getSmallMin() {
        return smallMin;
    }

    public void setSmallMin(int smallMin) {
        this.smallMin = smallMin;
    }

    public int getSmallMax() {
        return smallMax;
    }

    public void setSmallMax(int smallMax) {
        this.smallMax = smallMax;
    }

    public int getBigMin() {
        return bigMin;
    }

    public void setBigMin(int bigMin) {
        this.bigMin = bigMin;
    }

    public int getBigMax() {
        return bigMax;
    }

    public void setBigMax(int bigMax) {
        this.bigMax = bigMax;
    }

    public int getDoubleMin() {
        return doubleMin;
    }

    public void setDoubleMin(int doubleMin) {
        this.doubleMin = doubleMin;
    }

    public int getDoubleMax() {
        return doubleMax;
    }

    public void setDoubleMax(int doubleMax) {
        this.doubleMax = doubleMax;
    }

    public int getEqualMin() {
        return equalMin;
    }

    public void setEqualMin(int equalMin) {
        this.equalMin = equalMin;
    }

    public int getEqualMax() {
        return equalMax;
    }

    public void setEqualMax(int equalMax) {
        this.equalMax = equalMax;
    }

    public int getManyMin() {
        return manyMin;
    }

    public void setManyMin(int manyMin) {
        this.manyMin = manyMin;
    }

    public int getManyMax() {
        return manyMax;
    }

    public void setManyMax(int manyMax) {
        this.manyMax = manyMax;
    }

    public int getDtMin() {
        return dtMin;
    }

    public void setDtMin(int dtMin) {
        this.dtMin = dtMin;
    }

    public int getDtMax() {
        return dtMax;
    }

    public void setDtMax(int dtMax) {
        this.dtMax = dtMax;
    }

    public int getDtRedMin() {
        return dtRedMin;
    }

    public void setDtRedMin(int dtRedMin) {
        this.dtRedMin = dtRedMin;
    }

    public int getDtRedMax() {
        return dtRedMax;
    }

    public void setDtRedMax(int dtRedMax) {
        this.dtRedMax = dtRedMax;
    }

    public int getDtBlkMin() {
        return dtBlkMin;
    }

    public void setDtBlkMin(int dtBlkMin) {
        this.dtBlkMin = dtBlkMin;
    }

    public int getDtBlkMax() {
        return dtBlkMax;
    }

    public void setDtBlkMax(int dtBlkMax) {
        this.dtBlkMax = dtBlkMax;
    }

    public int getDtOddMin() {
        return dtOddMin;
    }

    public void setDtOddMin(int dtOddMin) {
        this.dtOddMin = dtOddMin;
    }

    public int getDtOddMax() {
        return dtOddMax;
    }

    public void setDtOddMax(int dtOddMax) {
        this.dtOddMax = dtOddMax;
    }

    public int getDtEvenMin() {
        return dtEvenMin;
    }

    public void setDtEvenMin(int dtEvenMin) {
        this.dtEvenMin = dtEvenMin;
    }

    public int getDtEvenMax() {
        return dtEvenMax;
    }

    public void setDtEvenMax(int dtEvenMax) {
        this.dtEvenMax = dtEvenMax;
    }

    public int getOneMin() {
        return oneMin;
    }

    public void setOneMin(int oneMin) {
        this.oneMin = oneMin;
    }

    public int getOneMax() {
        return oneMax;
    }

    public void setOneMax(int oneMax) {
        this.oneMax = oneMax;
    }

    public int getAlldiceMin() {
        return alldiceMin;
    }

    public void setAlldiceMin(int alldiceMin) {
        this.alldiceMin = alldiceMin;
    }

    public int getAlldiceMax() {
        return alldiceMax;
    }

    public void setAlldiceMax(int alldiceMax) {
        this.alldiceMax = alldiceMax;
    }

    public int getThreeMin() {
        return threeMin;
    }

    public void setThreeMin(int threeMin) {
        this.threeMin = threeMin;
    }

    public int getThreeMax() {
        return threeMax;
    }

    public void setThreeMax(int threeMax) {
        this.threeMax = threeMax;
    }

    public int getPairsMin() {
        return pairsMin;
    }

    public void setPairsMin(int pairsMin) {
        this.pairsMin = pairsMin;
    }

    public int getPairsMax() {
        return pairsMax;
    }

    public void setPairsMax(int pairsMax) {
        this.pairsMax = pairsMax;
    }

    public int getNinewayMin() {
        return ninewayMin;
    }

    public void setNinewayMin(int ninewayMin) {
        this.ninewayMin = ninewayMin;
    }

    public int getNinewayMax() {
        return ninewayMax;
    }

    public void setNinewayMax(int ninewayMax) {
        this.ninewayMax = ninewayMax;
    }

    public int getWaidiceMin() {
        return waidiceMin;
    }

    public void setWaidiceMin(int waidiceMin) {
        this.waidiceMin = waidiceMin;
    }

    public int getWaidiceMax() {
        return waidiceMax;
    }

    public void setWaidiceMax(int waidiceMax) {
        this.waidiceMax = waidiceMax;
    }

    public int getPoints50Min() {
        return points50Min;
    }

    public void setPoints50Min(int points50Min) {
        this.points50Min = points50Min;
    }

    public int getPoints50Max() {
        return points50Max;
    }

    public void setPoints50Max(int points50Max) {
        this.points50Max = points50Max;
    }

    public int getPoints18Min() {
        return points18Min;
    }

    public void setPoints18Min(int points18Min) {
        this.points18Min = points18Min;
    }

    public int getPoints18Max() {
        return points18Max;
    }

    public void setPoints18Max(int points18Max) {
        this.points18Max = points18Max;
    }

    public int getPoints14Min() {
        return points14Min;
    }

    public void setPoints14Min(int points14Min) {
        this.points14Min = points14Min;
    }

    public int getPoints14Max() {
        return points14Max;
    }

    public void setPoints14Max(int points14Max) {
        this.points14Max = points14Max;
    }

    public int getPoints12Min() {
        return points12Min;
    }

    public void setPoints12Min(int points12Min) {
        this.points12Min = points12Min;
    }

    public int getPoints12Max() {
        return points12Max;
    }

    public void setPoints12Max(int points12Max) {
        this.points12Max = points12Max;
    }

    public int getPoints6Min() {
        return points6Min;
    }

    public void setPoints6Min(int points6Min) {
        this.points6Min = points6Min;
    }

    public int getPoints6Max() {
        return points6Max;
    }

    public void setPoints6Max(int points6Max) {
        this.points6Max = points6Max;
    }

    public int getNumberMin() {
        return numberMin;
    }

    public void setNumberMin(int numberMin) {
        this.numberMin = numberMin;
    }

    public int getNumberMax() {
        return numberMax;
    }

    public void setNumberMax(int numberMax) {
        this.numberMax = numberMax;
    }

    public int getPartMin() {
        return partMin;
    }

    public void setPartMin(int partMin) {
        this.partMin = partMin;
    }

    public int getPartMax() {
        return partMax;
    }

    public void setPartMax(int partMax) {
        this.partMax = partMax;
    }

    public int getStreetMin() {
        return streetMin;
    }

    public void setStreetMin(int streetMin) {
        this.streetMin = streetMin;
    }

    public int getStreetMax() {
        return streetMax;
    }

    public void setStreetMax(int streetMax) {
        this.streetMax = streetMax;
    }

    public int getAngleMin() {
        return angleMin;
    }

    public void setAngleMin(int angleMin) {
        this.angleMin = angleMin;
    }

    public int getAngleMax() {
        return angleMax;
    }

    public void setAngleMax(int angleMax) {
        this.angleMax = angleMax;
    }

    public int getLineMin() {
        return lineMin;
    }

    public void setLineMin(int lineMin) {
        this.lineMin = lineMin;
    }

    public int getLineMax() {
        return lineMax;
    }

    public void setLineMax(int lineMax) {
        this.lineMax = lineMax;
    }

    public int getRowcolMin() {
        return rowcolMin;
    }

    public void setRowcolMin(int rowcolMin) {
        this.rowcolMin = rowcolMin;
    }

    public int getRowcolMax() {
        return rowcolMax;
    }

    public void setRowcolMax(int rowcolMax) {
        this.rowcolMax = rowcolMax;
    }
}
