/*
 * Holds one game table's live data for Android data binding, filled from a PublicBeanProto.Table
 * message. setTable copies every field and decodes the road list. setTableInit and setTableState
 * apply smaller subsets to an existing instance and return it for chaining. parseLuzi turns road
 * strings into the integer list luzi, using a string format chosen by tableId, so tableId must be
 * set before it runs. state also drives luzi: states 0 and 8 force it empty, and states 0, 5 and 8
 * take the table off AppVariable's good-way list and dispatch an update event.
 */
package com.ca.dg.viewModel;

import android.databinding.BaseObservable;
import android.databinding.Bindable;

import com.alibaba.fastjson.JSON;
import com.ca.dg.BR;
import com.ca.dg.R;
import com.ca.dg.app.AppVariable;
import com.ca.dg.event.EventCenter;
import com.ca.dg.model.Dealer;
import com.ca.dg.model.Video;
import com.ca.dg.model.protoBean.PublicBeanProto;
import com.ca.dg.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class TableViewModel extends BaseObservable {
    private List<String> tel; //桌台电话
    private String tableName; //local 桌台名称
    private String tableName1;
    private Integer tableId; //桌台ID
    private Long shoeId; //靴号
    private Long playId;  // 局号
    private String gameNo; //正在玩的局号
    private int state; //状态
    private int countDown; //倒计时
    private String result; // 开奖结果
    private String poker; //开奖牌面
    private List<String> road;  //走势
    private List<String> ext;
    @Bindable
    private Dealer dealer;//荷官
    private int onlineCount; // 在线人数
    private int totalAmount; // 总额
    private String vipName;  //VIP厅名称
    @Bindable
    private PoolViewModel poolViewModel;
    /**
     * Decoded road values for the trend view; parseLuzi rebuilds this list in place, and setLuzi
     * swaps it for an empty list when state is 0 or 8.
     */
    private ArrayList<Integer> luzi = new ArrayList<>(); //走势
    /**
     * Running total: setBid adds to it and clearBid sets it back to zero.
     */
    private int bid; //累计下注数额
    private String videoUrl;

    /**
     * Full refresh from a table message. tableId is set first because parseLuzi switches on it,
     * and setState runs before parseLuzi so that a state of 0 or 8 already blanks the decoded
     * road. shoeId and playId are assigned directly here and then again through their setters at
     * the end, and it is those setter calls that notify bound views.
     */
    public void setTable(PublicBeanProto.Table table) {
        setTableId(table.getTableId());
        setTel(table.getTelList());
        setTableName(table.getTableName());
        shoeId = table.getShoeId();
        playId = table.getPlayId();
        gameNo = table.getGameNo();
        setState(table.getState());
        setCountDown(table.getCountDown());
        setResult(table.getResult());
        setPoker(table.getPoker());
        parseLuzi(table.getRoadsList());
        // Assigned directly, so an empty list replaces the old one here, unlike in setExt.
        ext = table.getExtList();
        // The anchor wins when it is present and its text form is non-empty; otherwise the dealer
        // message is used.
        if (table.getAnchor() != null && table.getAnchor().toString().length() > 0) {
            setDealer(table.getAnchor());
            LogUtil.i("我的信息", "getAnchor:" + table.getAnchor());
        } else {
            setDealer(table.getDealer());
        }
        setOnlineCount(table.getOnlineCount());
        setTotalAmount(table.getTotalAmount());
        setVipName(table.getVipName());
        setPlayId(table.getPlayId());
        setShoeId(table.getShoeId());

    }

    /**
     * Updates id, state, countdown, result, poker, game number, play id and shoe id. Name, phone
     * list, road and dealer are left as they were.
     */
    public TableViewModel setTableInit(PublicBeanProto.Table table) {
        setTableId(table.getTableId());
        setState(table.getState());
        setCountDown(table.getCountDown());
        setResult(table.getResult());
        setPoker(table.getPoker());
        gameNo = table.getGameNo();
        setPlayId(table.getPlayId());
        setShoeId(table.getShoeId());
        return this;
    }

    /**
     * Per-round update like setTableInit, but tableId is left alone and the game number goes
     * through setGameNo so it notifies; ext is replaced only when the new list is non-empty.
     */
    public TableViewModel setTableState(PublicBeanProto.Table table) {
        setState(table.getState());
        setCountDown(table.getCountDown());
        setResult(table.getResult());
        setExt(table.getExtList());
        setGameNo(table.getGameNo());
        setPoker(table.getPoker());
        setPlayId(table.getPlayId());
        setShoeId(table.getShoeId());

        return this;
    }

    /**
     * Clears luzi in place and refills it from road strings split on '#' and ','; a table whose id
     * is not listed ends up with an empty list. Ends with setLuzi, which notifies views.
     */
    public void parseLuzi(List<String> roads) {
        if (luzi != null) {
            luzi.clear();
        }

        // The switch unboxes tableId, so it must be set before this call.
        switch (tableId) {
            case 10101:
            case 10102:
            case 10103:
            case 10105:
            case 10106:
            case 10107:
            case 10301:
            case 20801:
            case 20802:
            case 20803:
            case 20805:
            case 30101:
            case 30102:
            case 30103:
            case 30105:
            case 30301:
            case 30302:
            case 40101:
            case 40102:
            case 40201:
            case 41001:
                // Walks the roads from last to first and keeps the first comma field after the
                // first '#'; for example "a#3,7" gives 3.
                for (int i = roads.size() - 1; i >= 0; i--) {
                    luzi.add(Integer.parseInt(roads.get(i).split("#")[1].split(",")[0]));
                }
                break;
            case 10401:
            case 30401:
                // Parses the whole second '#' field and keeps the original order; "a#2" gives 2.
                for (int i = 0; i < roads.size(); i++) {
                    luzi.add(Integer.parseInt(roads.get(i).split("#")[1]));
                }
                break;
            case 11101:
                for (int i = 0; i < roads.size(); i++) {
                    String data = roads.get(i);
                    String[] strings = data.split("#");
                    // classify is the fifth comma field of the third '#' field. A second field of
                    // 1 maps to 1, or to 3 when classify is above 1; a 2 maps to 2 or 4; any other
                    // value adds nothing. For example "a#2#0,0,0,0,3" gives 4.
                    int classify = Integer.parseInt(strings[2].split(",")[4]);
                    if (Integer.parseInt(strings[1]) == 1) {
                        if (classify > 1) {
                            luzi.add(3);
                        } else {
                            luzi.add(1);
                        }
                    } else if (Integer.parseInt(strings[1]) == 2) {
                        if (classify > 1) {
                            luzi.add(4);
                        } else {
                            luzi.add(2);
                        }
                    }

                }
                break;
            case 10501:
            case 11201:
            case 40501:
                for (int i = 0; i < roads.size(); i++) {
                    luzi.add(Integer.valueOf(roads.get(i).split("#")[1]));
                }
                break;
            case 10701:
            case 40701:
                // Joins the second and third '#' fields of every road into one comma list, then
                // parses each non-empty piece. Roads "a#1#2" and "b#3,4#5" give 1, 2, 3, 4, 5, and
                // an empty field only leaves an empty piece that is skipped.
                String handsData = "";
                for (int i = 0; i < roads.size(); i++) {
                    String[] strings = roads.get(i).split("#");
                    handsData += strings[1] + ",";
                    handsData += strings[2] + ",";
                }
                String[] strsH = handsData.split(",");
                for (int i = 0; i < strsH.length; i++) {
                    if (!"".equals(strsH[i])) {
                        luzi.add(Integer.parseInt(strsH[i]));
                    }
                }
                break;

            case 30901:
                if (!roads.isEmpty()) {
                    LogUtil.i("XDZ01", "XDZ01 Road" + roads.get(0));
                }

                for (int i = 0; i < roads.size(); i++) {
                    String road = roads.get(i);
                    road = road.split("#")[1];
                    String[] strings = road.split(",");
                    // When the first comma field is above 1, the second is shifted up by 3;
                    // "a#2,1" gives 4 and "a#1,1" gives 1.
                    if (Integer.parseInt(strings[0]) > 1) {
                        luzi.add(Integer.parseInt(strings[1]) + 3);
                    } else {
                        luzi.add(Integer.parseInt(strings[1]));
                    }

                }
                break;
            default:
                break;
        }

        setLuzi(luzi);
    }

    /**
     * 获取视频链接
     */
    public String getVideoUrl(int tag) {
        // Stays empty when tag is -1.
        String url = "";
        List<Video> videos;
        // Ids above 40000 use the PO list, ids above 30000 the CT list, and the rest the DG list;
        // the checks run highest first, so each id lands in exactly one branch.
        if (tableId > 40000) {
            videos = AppVariable.getMemberInit().getPoVideos();
        } else if (tableId > 30000) { //CT桌
            videos = AppVariable.getMemberInit().getCtVideos();
        } else { //DG桌
            videos = AppVariable.getMemberInit().getDgVideos();
        }
        if (tag != -1) {
            // tag is used directly as a position in the chosen list, so it must be in range.
            Video video = videos.get(tag);
            if (tableId > 30000) {
                // Builds ip/path/stream from per-table maps keyed by the id as a string. Ids up to
                // 30000 get an extra "s" appended, so table 10101 yields ip/path/streams.
                url = video.getIp() + "/" + video.getTablePath().get(tableId + "") + "/" + video.getTableStream().get(tableId + "");
            } else {
                url = video.getIp() + "/" + video.getTablePath().get(tableId + "") + "/" + video.getTableStream().get(tableId + "") + "s";
            }
            LogUtil.i("我的信息", "video," + video.getTablePath() + ";;" + video.getTableStream());
        }
        LogUtil.i("我的信息", "videourl," + tag + ";;" + url);
        return url;
    }


    //Getter And Setter
    public List<String> getTel() {
        return tel;
    }

    public void setTel(List<String> tel) {
        this.tel = tel;
    }

    @Bindable
    public String getTableName() {
        return tableName;
    }

    /**
     * Also derives tableName1: the name minus its first two characters, prefixed with a localized
     * game label for the listed names. For example "DG13" becomes the roullete string plus " 13".
     * Unlisted names leave tableName1 unchanged, and the name must have at least two characters.
     * Neither change is notified.
     */
    public void setTableName(String tableName) {
        this.tableName = tableName;
        LogUtil.i("tableName", "" + tableName);
        // This local variable shadows the field and is only passed into setTableName1.
        String tableName1 = tableName.substring(2, tableName.length());
        switch (tableName) {
            case "DG01":
            case "DG02":
                setTableName1(AppVariable.getContext().getResources().getString(R.string.jisu) + " " + tableName1);
                break;
            case "DG03":
            case "DG05":
            case "DG06":
            case "DG07":
                setTableName1(AppVariable.getContext().getResources().getString(R.string.baccarat) + " " + tableName1);
                break;
            case "DG08":
            case "DG09":
            case "DG10":
            case "DG11":
                setTableName1(AppVariable.getContext().getResources().getString(R.string.mipai) + " " + tableName1);
                break;
            case "DG16":
                setTableName1(AppVariable.getContext().getResources().getString(R.string.bull) + " " + tableName1);
                break;
            case "DG13":
                setTableName1(AppVariable.getContext().getResources().getString(R.string.roullete) + " " + tableName1);
                break;
            case "DG15":
                setTableName1(AppVariable.getContext().getResources().getString(R.string.sicbo) + " " + tableName1);
                break;
            case "DG12":
                setTableName1(AppVariable.getContext().getResources().getString(R.string.dt) + " " + tableName1);
                break;
            case "CT01":
            case "CT02":
            case "CT03":
            case "CT05":
                setTableName1(AppVariable.getContext().getResources().getString(R.string.baccarat) + " " + tableName1);
                break;
            case "CT06":
            case "CT07":
                setTableName1(AppVariable.getContext().getResources().getString(R.string.dt) + " " + tableName1);
                break;
            case "CT21":
            case "CT22":
                setTableName1(AppVariable.getContext().getResources().getString(R.string.baccarat) + " " + tableName1);
                break;
            default:
                break;
        }
    }

    public void setTableName1(String tableName1) {
        this.tableName1 = tableName1;
    }

    @Bindable
    public String getTableName1() {
        return tableName1;
    }


    public Integer getTableId() {
        return tableId;
    }

    public void setTableId(Integer tableId) {
        this.tableId = tableId;
    }

    @Bindable
    public Long getShoeId() {
        return shoeId;
    }

    public void setShoeId(Long shoeId) {
        this.shoeId = shoeId;
        notifyPropertyChanged(BR.shoeId);
    }

    @Bindable
    public Long getPlayId() {
        return playId;
    }

    public void setPlayId(Long playId) {
        this.playId = playId;
        notifyPropertyChanged(BR.playId);
    }

    @Bindable
    public int getState() {
        return state;
    }

    /**
     * States 0 and 8 blank the road. States 0, 5 and 8 also remove this table from the good-way
     * list if it is there, and dispatch a PublicBean with cmd 1015 and type 8 through EventCenter.
     * state is notified last.
     */
    public void setState(int state) {
        this.state = state;
        if (state == 0 || state == 8) {
            setLuzi(new ArrayList<>());
        }
        if ((state == 5 || state == 0 || state == 8) && AppVariable.getGoodWay().contains(tableId)) {
            AppVariable.getGoodWay().remove(tableId);
            PublicBeanProto.PublicBean.Builder updateTablePb = PublicBeanProto.PublicBean.newBuilder();
            updateTablePb.setCmd(1015);
            updateTablePb.setType(8);
            EventCenter.getInstance().dispatch(updateTablePb.build());
        }
        notifyPropertyChanged(BR.state);
    }

    @Bindable
    public int getCountDown() {
        return countDown;
    }

    public void setCountDown(int countDown) {
        this.countDown = countDown;
        notifyPropertyChanged(BR.countDown);
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getPoker() {
        return poker;
    }

    public void setPoker(String poker) {
        this.poker = poker;
    }

    public List<String> getRoad() {
        return road;
    }

    /**
     * Decodes only when the list is non-empty, so null or empty input keeps the previous luzi.
     */
    public void setRoad(List<String> road) {
        this.road = road;
        if (road != null && road.size() > 0) {
            parseLuzi(road);
        }
    }

    @Bindable
    public ArrayList<Integer> getLuzi() {
        return luzi;
    }

    /**
     * In states 0 and 8 the argument is ignored and a fresh empty list is stored, so a road
     * decoded in those states never reaches the view.
     */
    public void setLuzi(ArrayList<Integer> luzi) {

        if (state == 8 || state == 0) {
            this.luzi = new ArrayList<>();
        } else {
            this.luzi = luzi;
        }
        notifyPropertyChanged(BR.luzi);
    }

    public Dealer getDealer() {
        return dealer;
    }

    /**
     * Creates the Dealer wrapper once and then reuses it, copying each new message in through
     * setDelear, so anything holding that instance sees the update.
     */
    public void setDealer(PublicBeanProto.Dealer dealer) {
        if (this.dealer == null) {
            this.dealer = new Dealer();
        }
        this.dealer.setDelear(dealer);
        notifyPropertyChanged(BR.dealer);
    }

    public List<String> getExt() {
        return ext;
    }

    /**
     * An empty list is ignored and the previous value is kept; the argument must not be null.
     */
    public void setExt(List<String> ext) {
        if (ext.size() > 0) {
            this.ext = ext;
        }
    }


    public int getOnlineCount() {
        return onlineCount;
    }

    public void setOnlineCount(int onlineCount) {
        this.onlineCount = onlineCount;
    }

    public int getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(int totalAmount) {
        this.totalAmount = totalAmount;
    }

    public String getVipName() {
        return vipName;
    }

    public void setVipName(String vipName) {
        this.vipName = vipName;
    }

    @Bindable
    public String getGameNo() {
        return gameNo;
    }

    public void setGameNo(String gameNo) {
        this.gameNo = gameNo;
        notifyPropertyChanged(BR.gameNo);
    }

    @Override
    public String toString() {
        return "Table{" +
                "tel=" + tel +
                ", tableName=" + tableName +
                ", tableId=" + tableId +
                ", shoeId=" + shoeId +
                ", playId=" + playId +
                ", gameNo=" + gameNo +
                ", state=" + state +
                ", countDown=" + countDown +
                ", result=" + result +
                ", poker=" + poker +
                ", road=" + road +
                ", ext=" + ext +
                ", dealer=" + dealer +
                ", onlineCount=" + onlineCount +
                ", totalAmount=" + totalAmount +
                ", vipName=" + vipName +
                ", ext=" + ext +
                '}';
    }

    /**
     * Clears name, shoe id, play id, VIP name, result, poker and ext without notifying views, and
     * returns this for chaining. id, state, countdown, road and dealer are kept.
     */
    public TableViewModel stateInit() {
        tableName = null;
        shoeId = null;
        playId = null;
        vipName = null;
        result = null;
        poker = null;
        ext = null;
        return this;
    }

    @Bindable
    public PoolViewModel getPoolViewModel() {
        return poolViewModel;
    }

    /**
     * Parses the JSON into a new PoolViewModel with fastjson; on any exception it logs the input
     * and keeps the previous model without notifying.
     */
    public void setPoolViewModel(String json) {
        try {
            this.poolViewModel = JSON.parseObject(json, PoolViewModel.class);
            notifyPropertyChanged(BR.poolViewModel);
        } catch (Exception e) {
            LogUtil.e("my err", "reason:" + json);
        }
    }

    public int getBid() {
        return bid;
    }

    /**
     * Adds to the running total rather than replacing it; setting 100 and then 50 leaves 150.
     */
    public void setBid(int bid) {
        this.bid = this.bid + bid;
    }

    /**
     * Resets the total to zero; the argument is not read.
     */
    public void clearBid(int bid) {
        this.bid = 0;
    }
}
