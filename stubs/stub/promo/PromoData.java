/*
 * Stand-in: the data set of the promo backend, which can't be had here. Cities (the same ones the
 * app's city database holds), catalogs and sorts, shops, deals, comments, cinemas with films and
 * show times, special topics, coupons, vouchers, recommended apps. PromoServer answers from it.
 * Times are kept as offsets in days from the moment the data is loaded.
 */
package stub.promo;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class PromoData {

    static final class City {
        String id;
        String name;
        double lat;
        double lng;
        List<String[]> districts = new ArrayList<String[]>();
    }

    static final class Shop {
        String id;
        String city;
        String district;
        String business;
        String name;
        String addr;
        double lat;
        double lng;
        String phone;
        String star;
        int price;
        String catalog;
        String[] tags;
        String[] dishes;
        String[] ratings;
    }

    static final class Deal {
        String id;
        String city;
        List<Shop> shops = new ArrayList<Shop>();
        String first;
        String second;
        int site;
        String title;
        String brand;
        String depict;
        double price;
        double regular;
        int sold;
        int stock;
        long start;
        long end;
        long spendEnd;
        int goodsType;
        int reservation;
        int isNew;
        int refundAnytime;
        int refundExpire;
        int limit;
        Map<String, String> attrs = new LinkedHashMap<String, String>();
        String[] rule;
        String menu;
        String[] seller;
    }

    static final class Film {
        String id;
        String name;
        String score;
        String type;
        String length;
    }

    static final class Comment {
        String deal;
        String nickname;
        int score;
        long time;
        String content;
        String source;
        String user;
        String bill;
    }

    /** A sort order over deals: a sort id of the catalog, measured from a point when it needs one. */
    static final class DealOrder implements Comparator<Deal> {
        final int sortId;
        final double lat;
        final double lng;

        DealOrder(int sortId, double lat, double lng) {
            this.sortId = sortId;
            this.lat = lat;
            this.lng = lng;
        }

        public int compare(Deal a, Deal b) {
            int c;
            switch (sortId) {
            case 3000:
                c = Double.compare(distance(a, lat, lng), distance(b, lat, lng));
                break;
            case 3001:
                c = Double.compare(a.price, b.price);
                break;
            case 3002:
                c = Double.compare(b.price, a.price);
                break;
            case 3004:
                c = Long.compare(b.start, a.start);
                break;
            case 3005:
                c = Double.compare(a.price / a.regular, b.price / b.regular);
                break;
            default:
                c = b.sold - a.sold;
                break;
            }
            return c != 0 ? c : a.id.compareTo(b.id);
        }
    }

    static final long DAY = 24 * 3600;

    static final String[] CITIES = {
        "131|北京|39.915|116.404|1311:海淀区:13111=中关村,13112=五道口|1312:朝阳区:13121=三里屯,13122=国贸"
            + "|1313:东城区:13131=王府井,13132=东直门|1314:西城区:13141=西单,13142=金融街|1315:丰台区:13151=方庄",
        "289|上海|31.230|121.474|2891:浦东新区:28911=陆家嘴,28912=张江|2892:徐汇区:28921=徐家汇"
            + "|2893:黄浦区:28931=南京东路,28932=外滩|2894:静安区:28941=静安寺|2895:长宁区:28951=中山公园",
        "257|广州|23.129|113.264|2571:天河区:25711=珠江新城,25712=体育西路|2572:越秀区:25721=北京路,25722=东山口"
            + "|2573:海珠区:25731=江南西|2574:荔湾区:25741=上下九|2575:白云区:25751=同和",
    };

    static final String[] CATALOGS = {
        "1|美食|101=火锅,102=自助餐,103=西餐,104=日韩料理,105=小吃快餐",
        "2|休闲娱乐|10202=电影,201=KTV,202=足疗按摩",
        "3|生活服务|301=摄影写真,302=汽车服务",
        "4|抽奖|10406=0元抽奖",
        "5|旅游|501=景点门票",
        "10503|酒店|",
        "6|丽人|601=美发,602=美甲",
    };

    /** Sort id, name, and the lists it is offered in: c city, q search, n nearby, m cinema. */
    static final String[] SORTS = {
        "3008|默认排序|cqnm", "3000|离我最近|cqnm", "3001|价格最低|cqnm", "3002|价格最高|cq",
        "3003|销量最高|cqn", "3004|最新发布|cq", "3005|折扣最大|cq",
    };

    static final String[] SITES = {"", "乐享团|400-600-0001", "实惠网|400-600-0002", "城市生活|400-600-0003"};

    /** id|business|name|addr|lat|lng|phone|star|average price|catalog|tags|dishes|service,environment,taste */
    static final String[] SHOPS = {
        "p101|13111|蜀香火锅(中关村店)|海淀区中关村大街27号|39.9836|116.3164|010-62600101|4.5|95|101|川味;聚餐;停车方便|毛肚;鸭血;虾滑|8.6,8.2,9.0",
        "p102|13112|五道口自助餐厅|海淀区成府路28号|39.9925|116.3375|010-62600102|4.0|88|102|自助;学生优惠|烤肉;寿司;甜品|7.9,8.0,8.1",
        "p103|13121|三里屯意式西餐厅|朝阳区三里屯路19号|39.9365|116.4551|010-64100103|4.5|160|103|约会;露台|牛排;意面;提拉米苏|8.8,9.1,8.7",
        "p104|13122|国贸日式料理|朝阳区建国门外大街1号|39.9087|116.4605|010-65000104|4.0|210|104|商务;包间|刺身;寿喜烧;天妇罗|8.5,8.6,8.4",
        "p105|13111|星光影城(中关村店)|海淀区海淀大街8号|39.9810|116.3140|010-62600105|4.5|45|10202|IMAX;3D||8.7,8.9,0",
        "p106|13121|三里屯星空KTV|朝阳区工体北路8号|39.9350|116.4540|010-64100106|4.0|120|201|量贩;深夜||8.1,8.3,0",
        "p107|13122|国贸商务酒店|朝阳区光华路10号|39.9100|116.4590|010-65000107|4.5|480|10503|免费WiFi;含早||8.9,8.8,0",
        "p108|13112|五道口丽人美发|海淀区华清嘉园3号|39.9930|116.3380|010-62600108|4.0|80|601|烫染;美甲||8.2,8.0,0",
        "p109|13122|国贸影城|朝阳区建国门外大街1号地下一层|39.9080|116.4620|010-65000109|4.0|50|10202|3D;停车方便||8.3,8.4,0",
        "p201|28911|陆家嘴海鲜自助|浦东新区陆家嘴环路1000号|31.2400|121.5020|021-50800201|4.5|198|102|海鲜;江景|生蚝;帝王蟹;三文鱼|8.7,9.0,8.6",
        "p202|28912|张江川味火锅|浦东新区张江路88号|31.2030|121.5900|021-50800202|4.0|90|101|川味;夜宵|毛肚;黄喉|8.0,7.8,8.4",
        "p203|28921|徐家汇影城|徐汇区虹桥路1号|31.1950|121.4370|021-64000203|4.5|55|10202|IMAX;停车方便||8.6,8.7,0",
        "p204|28921|徐家汇足疗养生馆|徐汇区漕溪北路18号|31.1960|121.4380|021-64000204|4.0|150|202|推拿;包间||8.4,8.5,0",
        "p205|28911|陆家嘴江景酒店|浦东新区银城中路8号|31.2410|121.5030|021-50800205|5.0|880|10503|江景;含早;泳池||9.2,9.4,0",
        "p301|25711|珠江新城粤式茶餐厅|天河区华夏路10号|23.1190|113.3230|020-38800301|4.5|75|105|早茶;粤菜|虾饺;肠粉;叉烧包|8.5,8.3,8.9",
        "p302|25712|体育西路KTV|天河区体育西路101号|23.1330|113.3210|020-38800302|4.0|100|201|量贩;学生优惠||8.0,8.1,0",
        "p303|25711|珠江新城摄影工作室|天河区花城大道20号|23.1200|113.3240|020-38800303|4.5|600|301|婚纱;写真||8.9,8.7,0",
        "p304|25712|体育西路洗车中心|天河区体育西路55号|23.1340|113.3220|020-38800304|4.0|30|302|精洗;打蜡||8.1,7.9,0",
    };

    /**
     * id|shops (or city:seller:addresses:phone)|second catalog|site|title|brand|short depict|price|regular|sold(/stock)
     * |start (days from now)|end|days to use after end|goods type|reservation|new|refund anytime,expire|limit per user
     * |attributes|rule|menu (name:price:count;...)
     */
    static final String[] DEALS = {
        "g1001|p101|101|1|蜀香火锅双人套餐，含锅底、毛肚、鸭血等8样|蜀香火锅|双人套餐|98|168|1250|-30|60|30|2|1|0|1,1|0|people=2|reduce:100:10|鸳鸯锅底:48:1;毛肚:38:1;鸭血:18:1;虾滑:32:1;蔬菜拼盘:28:1",
        "g1002|p101|101|2|蜀香火锅3-4人套餐，超值分享|蜀香火锅|3-4人套餐|218|358|640|-20|60|30|2|1|0|1,1|0|people=3-4|reduce:200:20|鸳鸯锅底:48:1;毛肚:38:2;肥牛:42:2;虾滑:32:2;蔬菜拼盘:28:2",
        "g1003|p101|101|3|蜀香火锅100元代金券，全场通用|蜀香火锅|100元代金券|79|100|3200|-60|90|30|2|0|0|1,1|5|people=1||",
        "g1004|p102|102|1|五道口自助午餐单人，烤肉寿司任选|五道口自助|单人午餐|59|88|2100|-3|45|15|2|0|1|1,1|0|people=1||",
        "g1005|p102|102|2|五道口自助晚餐双人，含饮品|五道口自助|双人晚餐|168|236|860|-25|45|15|2|1|0|1,0|0|people=2||",
        "g1006|p103|103|1|三里屯意式西餐双人牛排套餐|意式西餐|双人牛排|238|398|520|-15|60|30|2|1|0|1,1|0|people=2|return:200:20|西冷牛排:128:2;意面:48:1;提拉米苏:38:1;饮品:25:2",
        "g1007|p103|103|3|三里屯意式西餐单人商务午餐|意式西餐|商务午餐|68|98|430|-40|30|10|2|0|0|1,1|0|people=1||",
        "g1008|p104|104|2|国贸日式料理双人刺身套餐|国贸日料|双人刺身|298|468|310|-12|50|30|2|1|0|1,1|0|people=2||三文鱼刺身:98:1;金枪鱼刺身:128:1;天妇罗:68:1;味增汤:18:2",
        "g1009|p104|104|1|国贸日式料理5-6人豪华套餐|国贸日料|豪华套餐|688|1088|90|-10|50|30|2|1|0|0,1|0|people=5-||",
        "g1010|p105;p109|10202|2|电影票2D/3D通兑，两店通用|电影通兑|2D/3D通兑|35|80|5600|-50|40|20|2|0|0|1,1|10|||",
        "g1011|p105|10202|1|星光影城IMAX电影票单人|星光影城|IMAX单人|65|120|1800|-8|40|20|2|0|1|1,1|4|||",
        "g1012|p106|201|3|三里屯星空KTV欢唱3小时小包|星空KTV|欢唱3小时|88|268|980|-35|60|30|2|1|0|1,1|0|||",
        "g1013|p106|201|1|三里屯星空KTV通宵场中包|星空KTV|通宵中包|168|498|260|-2|60|30|3|1|1|0,0|0|||",
        "g1014|p107|10503|2|国贸商务酒店大床房1晚，含双早|国贸商务酒店|大床房1晚|398|688|150|-20|90|30|2|1|0|1,1|0|room=1;stay=1||",
        "g1015|p107|10503|2|国贸商务酒店钟点房4小时|国贸商务酒店|钟点房4小时|158|288|220|-20|90|30|2|1|0|1,1|0|room=1;stay=2||",
        "g1016|p107|10503|3|国贸商务酒店双床房1晚|国贸商务酒店|双床房1晚|428|728|80|-60|-2|30|2|1|0|1,1|0|room=2;stay=1||",
        "g1017|p108|601|1|五道口丽人美发洗剪吹|丽人美发|洗剪吹|38|98|1500|-45|60|30|2|1|0|1,1|0|||",
        "g1018|p108|602|2|五道口丽人单色美甲|丽人美甲|单色美甲|58|128|700|-1|60|30|2|1|1|1,1|0|||",
        "g1019|131:京郊游乐园:怀柔区雁栖镇1号,延庆区八达岭镇2号:010-69600119|501|3|京郊游乐园门票，两园通用|京郊游乐园|成人门票|120|180|400|-30|120|0|0|0|0|0,1|0|||",
        "g1020|p103|10406|1|0元抽奖：三里屯意式西餐双人套餐|0元抽奖|西餐双人套餐|0|398|0|-5|5|30|4|1|1|0,0|1|||",
        "g1021|p102|102|1|五道口自助周末特惠，明日开抢|五道口自助|周末特惠|49|88|0|1|30|15|2|0|1|1,1|2|people=1||",
        "g1022|p106|201|2|三里屯星空KTV午场限量抢|星空KTV|午场限量|19|99|100/100|-4|20|20|2|1|0|1,1|1|||",
        "g2001|p201|102|1|陆家嘴海鲜自助晚餐单人|海鲜自助|单人晚餐|178|268|2300|-40|60|30|2|1|0|1,1|0|people=1||",
        "g2002|p201|102|2|陆家嘴海鲜自助双人，江景座位|海鲜自助|双人晚餐|348|536|900|-18|60|30|2|1|0|1,1|0|people=2|reduce:300:30|",
        "g2003|p202|101|3|张江川味火锅双人套餐|川味火锅|双人套餐|88|150|760|-22|60|30|2|0|0|1,1|0|people=2||麻辣锅底:38:1;毛肚:36:1;黄喉:30:1;蔬菜拼盘:26:1",
        "g2004|p203|10202|2|徐家汇影城电影票单人|徐家汇影城|单人票|39|90|3100|-30|40|20|2|0|0|1,1|6|||",
        "g2005|p204|202|1|徐家汇足疗养生90分钟|足疗养生|足疗90分钟|128|298|640|-26|60|30|2|1|0|1,1|0|||",
        "g2006|p205|10503|3|陆家嘴江景酒店大床房1晚|江景酒店|大床房1晚|888|1580|120|-14|90|30|2|1|0|1,1|0|room=1;stay=1|return:500:50|",
        "g2007|p205|10503|1|陆家嘴江景酒店套房1晚|江景酒店|套房1晚|1588|2880|30|-6|90|30|2|1|1|0,1|0|room=3;stay=1||",
        "g2008|p205|10406|1|0元抽奖：陆家嘴江景酒店套房1晚|0元抽奖|江景套房|0|2880|0|-3|7|30|4|1|1|0,0|1|||",
        "g3001|p301|105|1|珠江新城粤式早茶双人套餐|粤式早茶|双人套餐|68|112|2600|-33|60|30|2|0|0|1,1|0|people=2||虾饺:22:1;肠粉:16:1;叉烧包:14:1;凤爪:16:1;普洱茶:10:2",
        "g3002|p301|105|2|珠江新城粤式早茶4人套餐|粤式早茶|4人套餐|128|216|800|-16|60|30|1|0|0|1,1|0|people=3-4||",
        "g3003|p302|201|3|体育西路KTV欢唱3小时小包|体育西KTV|欢唱3小时|58|198|1100|-28|60|30|2|1|0|1,1|0|||",
        "g3004|p303|301|1|珠江新城个人写真套餐|摄影工作室|个人写真|399|1280|150|-19|120|60|3|1|0|0,1|0|||",
        "g3005|p304|302|2|体育西路精致洗车一次|精致洗车|洗车一次|25|50|3200|-50|60|30|2|0|0|1,1|0|||",
        "g3006|p304|302|3|体育西路洗车加打蜡|精致洗车|洗车打蜡|88|160|600|-2|60|30|2|1|1|1,1|0|||",
    };

    /** deal|nickname|score (0-10)|days ago|content|source */
    static final String[] COMMENTS = {
        "g1001|小吃货|10|3|味道好，毛肚很新鲜，服务好，下次还来|乐享团",
        "g1001|阿杰|8|10|环境好，就是周末要排队|乐享团",
        "g1001|Lily|6|20|有点贵，份量一般|实惠网",
        "g1003|路人甲|10|5|代金券很实惠，用起来方便|城市生活",
        "g1004|学生党|8|2|实惠，品种多，干净|乐享团",
        "g1006|Momo|10|7|牛排很嫩，环境好，适合约会|乐享团",
        "g1006|大卫|8|15|味道好，服务好，停车不方便|乐享团",
        "g1010|影迷|10|4|两店通用很方便，实惠|实惠网",
        "g1010|小王|8|9|取票方便，周末排队|实惠网",
        "g1012|麦霸|8|6|音响好，服务好|城市生活",
        "g1014|出差客|10|12|干净，早餐不错，交通方便|实惠网",
        "g2001|吃货小李|10|8|海鲜新鲜，环境好，江景很美|乐享团",
        "g2003|火锅控|6|11|味道好但是有点吵|城市生活",
        "g3001|广州仔|10|5|虾饺好正，实惠，服务好|乐享团",
        "g3005|车主|8|3|洗得干净，排队有点久|实惠网",
    };

    /** shop|from|days ago|content */
    static final String[] REVIEWS = {
        "p101|点评网友|2|锅底很香，服务好，就是周末排队",
        "p101|美食达人|14|味道好，性价比高，实惠",
        "p102|学生A|5|品种丰富，干净，实惠",
        "p103|约会达人|3|环境好，牛排味道好，稍贵",
        "p104|商务客|9|刺身新鲜，包间安静，服务好",
        "p105|影迷|1|IMAX效果好，座椅舒适，干净",
        "p106|麦霸|6|音响好，深夜有点吵",
        "p107|出差客|12|交通方便，房间干净",
        "p201|游客|4|江景很美，海鲜新鲜，环境好",
        "p203|影迷|7|停车方便，干净",
        "p301|老广|2|虾饺好正，早上要排队",
        "p304|车主|3|洗得干净，价钱实惠",
    };

    /** The impression keywords the reviews are scanned for: keyword|1 good, 0 bad. */
    static final String[] KEYWORDS = {
        "味道好|1", "服务好|1", "环境好|1", "实惠|1", "干净|1", "方便|1", "新鲜|1", "排队|0", "贵|0", "吵|0",
    };

    /** id|name|score|type|length */
    static final String[] FILMS = {
        "f1|星际远航|8.6|科幻/冒险|136分钟", "f2|城南旧事新编|7.9|剧情|112分钟", "f3|欢乐一家人|7.2|喜剧/家庭|98分钟",
    };

    /** cinema|film|times|type|price|hall */
    static final String[] SHOWS = {
        "p105|f1|10:30;14:00;19:30;22:10|IMAX 3D|80|1号厅",
        "p105|f2|11:00;15:20;20:00|2D|45|2号厅",
        "p105|f3|09:40;13:10;18:40|2D|40|3号厅",
        "p109|f1|12:00;16:30;21:00|3D|60|1号厅",
        "p109|f3|10:00;14:30;19:00|2D|45|2号厅",
        "p203|f1|11:30;15:00;20:30|IMAX 3D|85|IMAX厅",
        "p203|f2|10:10;13:40;19:10|2D|50|3号厅",
    };

    /** id|type|title|desc|rule (catg:id, new, disc)|placement (banner, activity, or list only) */
    static final String[] TOPICS = {
        "t1|0|火锅季|冬日暖锅，精选火锅团购|catg:101|banner",
        "t2|0|周末看电影|热门影城电影票低至35元|catg:10202|activity",
        "t3|3|新店尝鲜|本周上新的团购|new|activity",
        "t4|1|满减特惠|下单满额立减，满额返代金券|disc|banner",
        "t5|0|住好酒店|精选酒店团购|catg:10503|",
    };

    /** id|title|desc */
    static final String[] APPS = {
        "a1|生活助手|查公交、查快递、查天气，一个就够", "a2|出行地图|实时路况，步行骑行驾车导航",
        "a3|美食日记|记录每一顿好吃的",
    };

    /** id|shop|name|content|days valid|number issued */
    static final String[] PROMOS = {
        "c1|p101|蜀香火锅9折券|凭券消费享9折，酒水除外|60|500", "c2|p103|意式西餐赠饮券|凭券赠送饮品一杯|30|200",
        "c3|p202|川味火锅8.8折券|凭券消费享8.8折|45|300", "c4|p301|粤式早茶赠点心券|凭券赠送点心一份|30|400",
    };

    /** Voucher codes that can be bound: code|denomination|minimum pay|start (days from now)|end|desc */
    static final String[] VOUCHERS = {
        "DJQ2013000001|10|50|-1|60|全场通用，单笔满50元可用", "DJQ2013000002|20|100|-1|60|全场通用，单笔满100元可用",
        "DJQ2013000003|5|30|-90|-10|全场通用，单笔满30元可用",
    };

    /** Vouchers a user holds: user|code|denomination (fen)|minimum pay (fen)|start|end|used (1)|desc */
    static final String[] USER_VOUCHERS = {
        "alice|DJQ2013000101|1000|5000|-40|20|1|全场通用，单笔满50元可用",
        "alice|DJQ2013000102|500|3000|-60|-5|0|全场通用，单笔满30元可用",
    };

    /** Orders a user paid before: user|deal|days ago|status of each code (0 unused, 1 used) */
    static final String[] ORDERS = {
        "alice|g1004|3|1",
    };

    static final String[] VOUCHER_DOCUMENT = {
        "代金券可在客户端购买团购时使用，每笔订单限用一张", "代金券不找零、不兑现，过期作废", "抽奖所得代金券有效期30天",
    };

    static final String[] GAME_RULES = {
        "每天可玩3次，每玩一次可抽奖一次\n", "坚持时间越长，档位越高，奖品越大\n", "奖品为代金券，可在“我的代金券”中查看",
    };
    static final int[] GEAR_TIMES = {5, 10, 20, 30, 60};
    static final int[] GEAR_PRIZES = {0, 2, 5, 10, 20};
    static final int[] GEAR_STOCK = {0, 500, 200, 50, 10};

    /** Winners of the game before this data was loaded: uid|name|denomination|days ago */
    static final String[] WINNERS = {"10031|小明|10|1", "10047|快乐的鱼|5|2"};

    final long now;
    final Map<String, City> cities = new LinkedHashMap<String, City>();
    /** Catalog id -> name, and second catalog id -> first catalog id. */
    final Map<String, String> catalogNames = new LinkedHashMap<String, String>();
    final Map<String, String> parents = new LinkedHashMap<String, String>();
    final Map<String, Shop> shops = new LinkedHashMap<String, Shop>();
    final Map<String, Deal> deals = new LinkedHashMap<String, Deal>();
    final Map<String, Film> films = new LinkedHashMap<String, Film>();
    final List<Comment> comments = new ArrayList<Comment>();

    PromoData(long now) {
        this.now = now;
        for (String line : CITIES) {
            String[] f = line.split("\\|");
            City city = new City();
            city.id = f[0];
            city.name = f[1];
            city.lat = Double.parseDouble(f[2]);
            city.lng = Double.parseDouble(f[3]);
            for (int i = 4; i < f.length; i++) {
                city.districts.add(f[i].split(":"));
            }
            cities.put(city.id, city);
        }
        for (String line : CATALOGS) {
            String[] f = line.split("\\|", -1);
            catalogNames.put(f[0], f[1]);
            for (String second : f[2].isEmpty() ? new String[0] : f[2].split(",")) {
                String[] kv = second.split("=");
                catalogNames.put(kv[0], kv[1]);
                parents.put(kv[0], f[0]);
            }
        }
        for (String line : SHOPS) {
            String[] f = line.split("\\|", -1);
            Shop shop = new Shop();
            shop.id = f[0];
            shop.business = f[1];
            shop.district = f[1].substring(0, f[1].length() - 1);
            shop.city = f[1].substring(0, 3);
            shop.name = f[2];
            shop.addr = f[3];
            shop.lat = Double.parseDouble(f[4]);
            shop.lng = Double.parseDouble(f[5]);
            shop.phone = f[6];
            shop.star = f[7];
            shop.price = Integer.parseInt(f[8]);
            shop.catalog = f[9];
            shop.tags = f[10].split(";");
            shop.dishes = f[11].length() == 0 ? new String[0] : f[11].split(";");
            shop.ratings = f[12].split(",");
            shops.put(shop.id, shop);
        }
        for (String line : DEALS) {
            String[] f = line.split("\\|", -1);
            Deal d = new Deal();
            d.id = f[0];
            if (f[1].startsWith("p")) {
                for (String id : f[1].split(";")) {
                    d.shops.add(shops.get(id));
                }
                d.city = d.shops.get(0).city;
            } else {
                d.seller = f[1].split(":");
                d.city = d.seller[0];
            }
            d.second = f[2];
            d.first = parents.containsKey(f[2]) ? parents.get(f[2]) : f[2];
            d.site = Integer.parseInt(f[3]);
            d.title = f[4];
            d.brand = f[5];
            d.depict = f[6];
            d.price = Double.parseDouble(f[7]);
            d.regular = Double.parseDouble(f[8]);
            String[] sold = f[9].split("/");
            d.sold = Integer.parseInt(sold[0]);
            d.stock = sold.length > 1 ? Integer.parseInt(sold[1]) : 0;
            d.start = now + Integer.parseInt(f[10]) * DAY;
            d.end = now + Integer.parseInt(f[11]) * DAY;
            d.spendEnd = d.end + Integer.parseInt(f[12]) * DAY;
            d.goodsType = Integer.parseInt(f[13]);
            d.reservation = Integer.parseInt(f[14]);
            d.isNew = Integer.parseInt(f[15]);
            d.refundAnytime = f[16].charAt(0) - '0';
            d.refundExpire = f[16].charAt(2) - '0';
            d.limit = Integer.parseInt(f[17]);
            if (f[18].length() > 0) {
                for (String kv : f[18].split(";")) {
                    d.attrs.put(kv.split("=")[0], kv.split("=")[1]);
                }
            }
            d.rule = f[19].length() == 0 ? null : f[19].split(":");
            d.menu = f[20];
            deals.put(d.id, d);
        }
        for (String line : FILMS) {
            String[] f = line.split("\\|");
            Film film = new Film();
            film.id = f[0];
            film.name = f[1];
            film.score = f[2];
            film.type = f[3];
            film.length = f[4];
            films.put(film.id, film);
        }
        for (String line : COMMENTS) {
            String[] f = line.split("\\|");
            Comment c = new Comment();
            c.deal = f[0];
            c.nickname = f[1];
            c.score = Integer.parseInt(f[2]);
            c.time = now - Integer.parseInt(f[3]) * DAY;
            c.content = f[4];
            c.source = f[5];
            comments.add(c);
        }
    }

    /** The district (level 0) or business area (level 1) record of an id: id, name, parent id. */
    String[] area(String id) {
        for (City city : cities.values()) {
            for (String[] district : city.districts) {
                if (district[0].equals(id)) {
                    return new String[] {id, district[1], city.id};
                }
                for (String business : district[2].split(",")) {
                    String[] kv = business.split("=");
                    if (kv[0].equals(id)) {
                        return new String[] {id, kv[1], district[0]};
                    }
                }
            }
        }
        return null;
    }

    static String[] find(String[] table, String id) {
        for (String line : table) {
            if (line.startsWith(id + "|")) {
                return line.split("\\|", -1);
            }
        }
        return null;
    }

    /** Metres from a point to the nearest shop of a deal; a deal without shops is far away. */
    static double distance(Deal d, double lat, double lng) {
        double best = Double.MAX_VALUE;
        for (Shop shop : d.shops) {
            best = Math.min(best, distance(shop.lat, shop.lng, lat, lng));
        }
        return best;
    }

    static double distance(double lat1, double lng1, double lat2, double lng2) {
        double r = Math.PI / 180;
        double a = Math.sin((lat2 - lat1) * r / 2);
        double b = Math.sin((lng2 - lng1) * r / 2);
        double h = a * a + Math.cos(lat1 * r) * Math.cos(lat2 * r) * b * b;
        return 2 * 6371000 * Math.asin(Math.min(1, Math.sqrt(h)));
    }
}
