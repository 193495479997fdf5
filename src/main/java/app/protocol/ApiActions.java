/*
 * Holds string constants that name protocol actions, grouped loosely into start-up and user
 * account, lottery, payment, data analysis, and account or activity pages. Each constant is a
 * public static String whose value, not its field name, is the text a reader gets. None of them is
 * final, so any code can reassign one at run time, and readers then see the new value.
 */
package app.protocol;

public class ApiActions {

    /**
     * Start-up, session and user-profile actions; in this group each value matches its field name
     * exactly.
     */
    public static String startUp = "startUp";
    public static String login = "login";
    public static String logout = "logout";
    public static String register = "register";
    public static String userInfo = "userInfo";
    public static String info = "info";

    public static String user = "user";
    /**
     * Protected, unlike its neighbours, so only this package and its subclasses can read it; its
     * value is all lower case, while the field name is camel case.
     */
    protected static String softwareUpdate = "softwareupdate";
    public static String password = "password";
    public static String bindPhone = "bindPhone";

    // 彩种相关
    public static String caseLot = "caseLot";
    public static String bet = "bet";
    public static String batchCode = "batchCode";
    public static String queryLot = "queryLot";
    public static String queryTrack = "queryTrack";
    public static String winInfo = "winInfo";

    public static String config = "config";
    public static String charge = "charge";
    public static String dynamicCharge = "dynamicCharge";
    public static String cash = "cash";
    public static String ucfQuickPayCharge = "ucfQuickPayCharge";
    public static String image = "image";

    public static String gold = "gold";
    public static String jingCai = "jingCai";
    public static String marketing = "marketing";
    public static String missValue = "missValue";
    public static String reg = "reg";
    public static String zuCai = "zuCai";

    public static String coupons = "coupons";
    public static String feats = "feats";
    public static String freePresent = "freePresent";

    // 数据分析
    public static String analysis = "analysis";
    public static String scoreboard = "scoreboard";
    public static String standard = "standard";
    public static String analysisJz = "analysisJz";
    public static String analysisZq = "analysisZq";
    public static String analysisBd = "analysisBd";
    /**
     * Holds the same value as analysisJz, so code comparing an action by value cannot tell the two
     * apart.
     */
    public static String analysisJzAlt = "analysisJz";
    public static String analysisZc = "analysisZc";
    public static String analysisJl = "analysisJl";
    public static String analysisOuOdds = "analysisOuOdds";
    public static String analysisPm = "analysisPm";

    public static String upmpCharge = "upmpCharge";
    public static String bankCard = "bankCard";
    public static String beiDan = "beiDan";
    public static String analysisCsl = "analysisCsl";
    /**
     * Its value uses underscores and differs from its field name, unlike most neighbours.
     */
    public static String k3CurrentNo = "k3_current_no";
    public static String ticketList = "ticketList";
    public static String prizeOptimizeDetail = "prizeOptimizeDetail";
    public static String o2o = "o2o";
    
    public static String goldPrizeOptimizeDetail = "goldPrizeOptimizeDetail";
    public static String goldTicketList = "goldTicketList";
    public static String transactionDetail = "transactionDetail";
    
    /**
     * Its value contains a dot, which no other action value here does.
     */
    public static String failoverIp = "failover.ip";

    // 账户、活动与数据中心
    public static String accountDetail = "accountDetail";
    /**
     * From accountDetail through userRecord the fields run in alphabetical order by name, which
     * makes it easier to place a new entry.
     */
    public static String accountInfo = "accountInfo";
    public static String accountSecurity = "accountSecurity";
    public static String accountStatus = "accountStatus";
    public static String activity = "activity";
    public static String batchScore = "batchScore";
    public static String betCase = "betCase";
    public static String betOrder = "betOrder";
    public static String betShop = "betShop";
    public static String buyRecord = "buyRecord";
    public static String dataCenter = "dataCenter";
    public static String eventClasli = "eventClasli";
    public static String groupBuy = "groupBuy";
    public static String issueScore = "issueScore";
    public static String layout = "layout";
    public static String lotteryIssue = "lotteryIssue";
    public static String merge = "merge";
    public static String notice = "notice";
    public static String phoneBinding = "phoneBinding";
    public static String quickPay = "quickPay";
    public static String settings = "settings";
    public static String ucfQuickPay = "ucfQuickPay";
    public static String userAccount = "userAccount";
    public static String userCenter = "userCenter";
    public static String userRecord = "userRecord";
}
