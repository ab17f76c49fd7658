/*
 * Gives each of 97 images a fixed integer index and keeps three parallel tables under it: a file
 * name in BMP, an Android drawable resource id in BMP_ID, and a four-int row in BmpInfo. A caller
 * picks a BMP_XIYOU_* constant and reads the same position from whichever table it needs, so the
 * constants, both arrays and the rows built by createBmpInfo must stay in one order. BmpInfo is
 * filled once, during interface initialisation, by calling createBmpInfo, which sizes its table
 * from BMP.length. Every member is an interface field, so it is public, static and final and
 * shared by all users. Final fixes only the array references, so the elements can still be
 * written.
 */
package com.dranoto.xyol.core.adapter;

import com.dranoto.xyol.android.R;

/**
 * Declares no abstract methods, so it works only as a holder of constants and tables. A class can
 * implement BMP to use these names unqualified, or any code can write BMP.BMP_XIYOU_TAB and so on.
 */
public interface BMP {

    /**
     * Each BMP_XIYOU_* value is an index into BMP, BMP_ID and BmpInfo at once. The values run from
     * 0 to 96 with no gaps or repeats, which keeps the three 97-element tables in step. For
     * example, BMP_XIYOU_CHAT_B, 4, selects "chat_b.png", R.drawable.chat_b and the row {160, 35,
     * 4, 4}.
     */
    int BMP_XIYOU_LISTICON          = 0;
    int BMP_XIYOU_FLY_NUMBER        = 1;
    int BMP_XIYOU_MAP_SHADOW        = 2;
    int BMP_XIYOU_MENU_B            = 3;
    int BMP_XIYOU_CHAT_B            = 4;
    int BMP_XIYOU_INFO_CLOUD        = 5;
    int BMP_XIYOU_WUXING            = 6;
    int BMP_XIYOU_WX_K       	    = 7;
    /**
     * TIT_1 to TIT_3 are consecutive, 8 to 10, but TIT_4 and TIT_5 sit apart at 35 and 36. Adding
     * an offset to BMP_XIYOU_TIT_1 therefore reaches only the first three: offset 3 gives 11,
     * which is BMP_XIYOU_TIT_BG.
     */
    int BMP_XIYOU_TIT_1       	    = 8; 
    int BMP_XIYOU_TIT_2       	    = 9;
    int BMP_XIYOU_TIT_3       	    = 10;
    int BMP_XIYOU_TIT_BG            = 11;
    int BMP_XIYOU_TIT_BLOOD         = 12;
    int BMP_XIYOU_NUM_S_1           = 13;
    int BMP_XIYOU_BUT_1             = 14;
    int BMP_XIYOU_BUT_2             = 15;
    int BMP_XIYOU_DIALOG_F          = 16;
    int BMP_XIYOU_CHAT_FY           = 17;
    int BMP_XIYOU_INFO_LINE         = 18;
    int BMP_XIYOU_CHAT_T            = 19;
    int BMP_XIYOU_HEAD_MR           = 20;
    int BMP_XIYOU_ITEM_MR           = 21;
    int BMP_XIYOU_INFO_SEL_BG       = 22;
    int BMP_XIYOU_INFO_JT           = 23;
    int BMP_XIYOU_INFO_JT2          = 24;
    int BMP_XIYOU_POT_BG            = 25;
    int BMP_XIYOU_ADD_BUT           = 26;
    int BMP_XIYOU_ROLETYPE_ICON     = 27;
    int BMP_XIYOU_TITLE             = 28;
    int BMP_XIYOU_TAB               = 29;
    int BMP_XIYOU_ARMING_BG         = 30;
    int BMP_XIYOU_ARMING_STONE      = 31;
    int BMP_XIYOU_ARROW_1           = 32;
    int BMP_XIYOU_BORDER            = 33;
    int BMP_XIYOU_SCROLL            = 34;
    int BMP_XIYOU_TIT_4      	    = 35;
    int BMP_XIYOU_TIT_5             = 36;
    int BMP_XIYOU_FIGHTING          = 37;
    int BMP_XIYOU_INFO_BG           = 38;
    /**
     * QMENU_1 to QMENU_9 are consecutive, 39 to 47, so BMP_XIYOU_QMENU_1 plus an offset from 0 to
     * 8 stays inside the group. Offset 9 gives 48, BMP_XIYOU_CREATEROLE_BG.
     */
    int BMP_XIYOU_QMENU_1           = 39;
    int BMP_XIYOU_QMENU_2           = 40;
    int BMP_XIYOU_QMENU_3           = 41;
    int BMP_XIYOU_QMENU_4           = 42;
    int BMP_XIYOU_QMENU_5           = 43;
    int BMP_XIYOU_QMENU_6           = 44;
    int BMP_XIYOU_QMENU_7           = 45;
    int BMP_XIYOU_QMENU_8           = 46;
    int BMP_XIYOU_QMENU_9           = 47;
    int BMP_XIYOU_CREATEROLE_BG     = 48;
    int BMP_XIYOU_SPEED_BG          = 49;
    int BMP_XIYOU_UPSHOT            = 50;
    int BMP_XIYOU_MISSION_ICON      = 51;
    int BMP_XIYOU_ZY_2              = 52;
    int BMP_XIYOU_FIGHTER_MISS      = 53;    
    int BMP_XIYOU_FIGHTER_LUCK      = 54;
    int BMP_XIYOU_FIGHTER_BACK      = 55;
    /**
     * MAIN_BG_1 to MAIN_BG_6 run from 56 to 61, and MAIN_BG follows at 62, but MAIN_BG_0 is 96.
     * BMP_XIYOU_MAIN_BG_1 - 1 therefore gives 55, BMP_XIYOU_FIGHTER_BACK, not MAIN_BG_0.
     */
    int BMP_XIYOU_MAIN_BG_1         = 56;
    int BMP_XIYOU_MAIN_BG_2         = 57;
    int BMP_XIYOU_MAIN_BG_3         = 58;
    int BMP_XIYOU_MAIN_BG_4         = 59;
    int BMP_XIYOU_MAIN_BG_5         = 60;
    int BMP_XIYOU_MAIN_BG_6         = 61;    
    int BMP_XIYOU_MAIN_BG           = 62;
    int BMP_XIYOU_LOGO_S            = 63;
    int BMP_XIYOU_MSG               = 64;
    int BMP_XIYOU_MSG2              = 65;
    int BMP_XIYOU_MSG3              = 66;
    int BMP_XIYOU_TAB2              = 67;
    int BMP_XIYOU_SEL_AREA_ITEM     = 68;
    int BMP_XIYOU_CHAT_Q_ICON       = 69;
    int BMP_XIYOU_CHAT_BQ           = 70;
    int BMP_XIYOU_CHAT_BQ_X         = 71;
    int BMP_XIYOU_STAMP             = 72;
    int BMP_XIYOU_FTG_AUTO          = 73;
    int BMP_XIYOU_KSZL              = 74;
    int BMP_XIYOU_SEL_AREA_B        = 75;
    int BMP_XIYOU_VIP_0             = 76;
    int BMP_XIYOU_VIP               = 77;
    int BMP_XIYOU_VIP_NUM           = 78;
    int BMP_XIYOU_RECORD            = 79;
    /**
     * MENU_0 to MENU_3 (80 to 83) and, further down, MAIN_0 to MAIN_3 (91 to 94) are each
     * consecutive runs. Unlike MAIN_BG, their numbered suffix plus a fixed base gives the index in
     * both groups.
     */
    int BMP_XIYOU_MENU_0            = 80;
    int BMP_XIYOU_MENU_1            = 81;
    int BMP_XIYOU_MENU_2            = 82;
    int BMP_XIYOU_MENU_3            = 83;
    int BMP_XIYOU_MINI_MAP          = 84;
    int BMP_XIYOU_TOP_2_BG          = 85;
    int BMP_XIYOU_POINT             = 86;
    int BMP_XIYOU_AUTO_BT           = 87;
    int BMP_XIYOU_BUBBLE            = 88;
    int BMP_XIYOU_MENU_BG           = 89;
    int BMP_XIYOU_MENU_360          = 90;
    int BMP_XIYOU_MAIN_0            = 91;
    int BMP_XIYOU_MAIN_1            = 92;
    int BMP_XIYOU_MAIN_2            = 93;
    int BMP_XIYOU_MAIN_3            = 94;
    int BMP_XIYOU_UPDATE            = 95;
    /**
     * Highest index in use. A new image takes the next value, 97, and needs a matching element
     * appended to BMP, to BMP_ID and to the table built in createBmpInfo, or lookups at the new
     * index fail.
     */
    int BMP_XIYOU_MAIN_BG_0         = 96;

    /**
     * Element i is the file name for index i. createBmpInfo takes this array's length, 97, as the
     * size of BmpInfo, so this list, not the constants, decides how many rows exist. Inside the
     * interface the simple name BMP here resolves to this field rather than the type, since a
     * variable wins over a type where both fit; that is why BMP.length compiles. The field must
     * stay above BmpInfo, because non-constant fields are initialised in textual order. Placed
     * after BmpInfo, it would still be null when createBmpInfo reads it, and initialisation would
     * fail.
     */
    String []BMP = {         
            "icon.png",      
            "number.png",		
            "shadow.png",      
            "menu_b.png",
            "chat_b.png",
            "info_c.png",
            "wuxing.png",
            "wx_k.png",
            "tit_1.png",
            "tit_2.png",
            "tit_3.png",
            "tit_b.png",
            "tit_bl.png",
            "num_s_1.png",
            "but_1.png",
            "but_2.png",
            "dia_f.png",
            "chat_fy.png",
            "info_l.png",
            "chat_t.png",
            "head.png",
            "item.png",
            "info_s.png",
            "info_jt.png",
            "info_jt2.png",
            "potbg.png",
            "add_sub.png",
            "zy_l.png",
            "title_bg.png",
            "tab.png",
            "arm_bg.png",
            "arm_s.png",
            "arrow1.png",
            "border.png",
            "scroll.png",
            "tit_4.png",
            "tit_5.png",
            "fighting.png",
            "info_bg.png",
            "qm_1.png",
            "qm_2.png",
            "qm_3.png",
            "qm_4.png",
            "qm_5.png",
            "qm_6.png",
            "qm_7.png",
            "qm_8.png",
            "qm_9.png",
            "c_role_b.png",
            "speed_bg.png",
            "upshot.png",
            "mis_ic.png",
            "zy_2.png",
            "miss.png",
            "luck.png",
            "back.png",
            "m_1.png",
            "m_2.png",
            "m_3.png",
            "m_4.png",
            "m_5.png",
            "m_6.png",
            "m_bg.png",
            "logo_s.png",
            "msg.png",
            "msg2.png", 
            "msg3.png",  
            "tab2.png",
            "sel_a.png", 
            "chat_q.png",         
            "chat_bq.png",            
            "chat_bq_x.png",
            "stamp.png",
            "ftg_auto.png",
            "kszl_b.png",
            "sel_b.png",
            "vip_0.png",
            "vip.png",
            "vip_num.png",
            "record.png",
            "menu_0.png",
            "menu_1.png",
            "menu_2.png",
            "menu_3.png", 
            "mini_map.png",
            "top_2_bg.png",
            "point.png",
            "auto_bt.png",
            "bubble.png",
            "menu_bg.png",
            "login_logo.png",
            "main_0.png",
            "main_1.png",
            "main_2.png",
            "main_3.png",
            "update.png",
            "m_bg_1.png"   
        };
    
    /**
     * Android drawable resource ids, in the same order as BMP, element for element; for example,
     * index 90 gives R.drawable.login. Nothing checks that the two arrays line up. An entry
     * inserted, removed or moved in one but not the other would silently pair every later index
     * with a different image. The explicit public static adds nothing, since every interface field
     * is already public, static and final.
     */
    public static int[] BMP_ID = {
           R.drawable.icon,
           R.drawable.number,
           R.drawable.shadow,
           R.drawable.menu_b,
           R.drawable.chat_b,
           R.drawable.info_c,
           R.drawable.wuxing,
           R.drawable.wx_k,        
           R.drawable.tit_1,       
           R.drawable.tit_2,   
           R.drawable.tit_3,   
           R.drawable.tit_b,   
           R.drawable.tit_bl,   
           R.drawable.num_s_1,   
           R.drawable.but_1,   
           R.drawable.but_2,   
           R.drawable.dia_f,   
           R.drawable.chat_fy,   
           R.drawable.info_l,   
           R.drawable.chat_t,   
           R.drawable.head,   
           R.drawable.item,   
           R.drawable.info_s,   
           R.drawable.info_jt,   
           R.drawable.info_jt2,   
           R.drawable.potbg,   
           R.drawable.add_sub,   
           R.drawable.zy_l,   
           R.drawable.title_bg,   
           R.drawable.tab,   
           R.drawable.arm_bg,   
           R.drawable.arm_s,   
           R.drawable.arrow1,   
           R.drawable.border,   
           R.drawable.scroll,   
           R.drawable.tit_4,   
           R.drawable.tit_5,   
           R.drawable.fighting,  
           R.drawable.info_bg,  
           R.drawable.qm_1,  
           R.drawable.qm_2,  
           R.drawable.qm_3,  
           R.drawable.qm_4,  
           R.drawable.qm_5,  
           R.drawable.qm_6,  
           R.drawable.qm_7,  
           R.drawable.qm_8,  
           R.drawable.qm_9,  
           R.drawable.c_role_b,  
           R.drawable.speed_bg,  
           R.drawable.upshot,  
           R.drawable.mis_ic,  
           R.drawable.zy_2,  
           R.drawable.miss,  
           R.drawable.luck,  
           R.drawable.back,  
           R.drawable.m_1,  
           R.drawable.m_2,  
           R.drawable.m_3,  
           R.drawable.m_4,  
           R.drawable.m_5,  
           R.drawable.m_6,  
           R.drawable.m_bg,  
           R.drawable.logo_s,  
           R.drawable.msg, 
           R.drawable.msg2, 
           R.drawable.msg3,  
           R.drawable.tab2,            
           R.drawable.sel_a,            
           R.drawable.chat_q,            
           R.drawable.chat_bq,            
           R.drawable.chat_bq_x,
           R.drawable.stamp,
           R.drawable.ftg_auto,
           R.drawable.kszl_b,
           R.drawable.sel_b,
           R.drawable.vip_0,
           R.drawable.vip,
           R.drawable.vip_num,
           R.drawable.record,
           R.drawable.menu_0,
           R.drawable.menu_1,
           R.drawable.menu_2,
           R.drawable.menu_3,
           R.drawable.mini_map,
           R.drawable.top_2_bg,
           R.drawable.point,
           R.drawable.auto_bt,
           R.drawable.bubble,
           R.drawable.menu_bg,
           R.drawable.login,
           R.drawable.main_0,
           R.drawable.main_1,
           R.drawable.main_2,
           R.drawable.main_3,
           R.drawable.update,
           R.drawable.m_bg_1
    };
    
    /**
     * Evaluated once when the interface is initialised, so every later read returns the same
     * table. Its rows are plain mutable arrays, so a write through BmpInfo[i][j] is seen by every
     * other user of BmpInfo.
     */
    int BmpInfo[][] = createBmpInfo();
    
    /**
     * Builds one four-int row per index and returns the table. As an interface static method it is
     * implicitly public and can be called from elsewhere. Each call allocates a fresh table and
     * leaves BmpInfo untouched.
     */
    static int[][] createBmpInfo() 
    {
        // new int[n][] leaves every row null until it is assigned below. Each index from 0 to 96
        // is assigned exactly once, so none stays null. A missed index would stay null and throw
        // NullPointerException when its row is read. An index at or above BMP.length would throw
        // ArrayIndexOutOfBoundsException during interface initialisation, which reaches callers as
        // ExceptionInInitializerError.
        int BmpInformation[][] = new int[BMP.length][];
        
        // Each row holds two per-image numbers, then the row's own index twice. Index 0 gives {20,
        // 20, 0, 0}. In every row below, the last two slots equal the slot the row is stored in.
        // Code holding only a row can therefore recover its index, and with it the matching BMP
        // and BMP_ID entries.
        BmpInformation[BMP_XIYOU_LISTICON]          = new int[]{20, 20, BMP_XIYOU_LISTICON, BMP_XIYOU_LISTICON};
        BmpInformation[BMP_XIYOU_FLY_NUMBER]        = new int[]{132, 44, BMP_XIYOU_FLY_NUMBER, BMP_XIYOU_FLY_NUMBER};
        BmpInformation[BMP_XIYOU_MAP_SHADOW]        = new int[]{21, 9, BMP_XIYOU_MAP_SHADOW, BMP_XIYOU_MAP_SHADOW};
        BmpInformation[BMP_XIYOU_MENU_B]            = new int[]{42, 47, BMP_XIYOU_MENU_B, BMP_XIYOU_MENU_B};
        BmpInformation[BMP_XIYOU_CHAT_B]            = new int[]{160, 35, BMP_XIYOU_CHAT_B, BMP_XIYOU_CHAT_B};        
        BmpInformation[BMP_XIYOU_INFO_CLOUD]        = new int[]{86, 26, BMP_XIYOU_INFO_CLOUD, BMP_XIYOU_INFO_CLOUD};        
        BmpInformation[BMP_XIYOU_WUXING]            = new int[]{78, 13, BMP_XIYOU_WUXING, BMP_XIYOU_WUXING};      
        BmpInformation[BMP_XIYOU_WX_K]       	    = new int[]{18, 15, BMP_XIYOU_WX_K, BMP_XIYOU_WX_K};        
        BmpInformation[BMP_XIYOU_TIT_1]       	    = new int[]{61, 32, BMP_XIYOU_TIT_1, BMP_XIYOU_TIT_1}; 
        BmpInformation[BMP_XIYOU_TIT_2]       	    = new int[]{33, 24, BMP_XIYOU_TIT_2, BMP_XIYOU_TIT_2};
        BmpInformation[BMP_XIYOU_TIT_3]       	    = new int[]{14, 32, BMP_XIYOU_TIT_3, BMP_XIYOU_TIT_3};
        BmpInformation[BMP_XIYOU_TIT_BG]           	= new int[]{241, 32, BMP_XIYOU_TIT_BG, BMP_XIYOU_TIT_BG};
        BmpInformation[BMP_XIYOU_TIT_BLOOD]        	= new int[]{69, 14, BMP_XIYOU_TIT_BLOOD, BMP_XIYOU_TIT_BLOOD};
        BmpInformation[BMP_XIYOU_NUM_S_1]          	= new int[]{91, 7, BMP_XIYOU_NUM_S_1, BMP_XIYOU_NUM_S_1};
        // Different images may share their first two numbers: BUT_1 and BUT_2 both hold 33 and 17,
        // and HEAD_MR and ITEM_MR both hold 50 and 50. Only the repeated index in the last two
        // slots tells such rows apart.
        BmpInformation[BMP_XIYOU_BUT_1]            	= new int[]{33, 17, BMP_XIYOU_BUT_1, BMP_XIYOU_BUT_1};
        BmpInformation[BMP_XIYOU_BUT_2]            	= new int[]{33, 17, BMP_XIYOU_BUT_2, BMP_XIYOU_BUT_2};
        BmpInformation[BMP_XIYOU_DIALOG_F]         	= new int[]{28, 11, BMP_XIYOU_DIALOG_F, BMP_XIYOU_DIALOG_F};
        BmpInformation[BMP_XIYOU_CHAT_FY]          	= new int[]{15, 31, BMP_XIYOU_CHAT_FY, BMP_XIYOU_CHAT_FY};
        BmpInformation[BMP_XIYOU_INFO_LINE]        	= new int[]{50, 4, BMP_XIYOU_INFO_LINE, BMP_XIYOU_INFO_LINE}; 
        BmpInformation[BMP_XIYOU_CHAT_T]           	= new int[]{85, 22, BMP_XIYOU_CHAT_T, BMP_XIYOU_CHAT_T};
        BmpInformation[BMP_XIYOU_HEAD_MR]          	= new int[]{50, 50, BMP_XIYOU_HEAD_MR, BMP_XIYOU_HEAD_MR};
        BmpInformation[BMP_XIYOU_ITEM_MR]          	= new int[]{50, 50, BMP_XIYOU_ITEM_MR, BMP_XIYOU_ITEM_MR};
        BmpInformation[BMP_XIYOU_INFO_SEL_BG]      	= new int[]{68, 14, BMP_XIYOU_INFO_SEL_BG, BMP_XIYOU_INFO_SEL_BG};
        BmpInformation[BMP_XIYOU_INFO_JT]          	= new int[]{30, 7, BMP_XIYOU_INFO_JT, BMP_XIYOU_INFO_JT};
        BmpInformation[BMP_XIYOU_INFO_JT2]         	= new int[]{5, 8, BMP_XIYOU_INFO_JT2, BMP_XIYOU_INFO_JT2};
        BmpInformation[BMP_XIYOU_POT_BG]            = new int[]{54, 53, BMP_XIYOU_POT_BG, BMP_XIYOU_POT_BG};
        
        BmpInformation[BMP_XIYOU_ADD_BUT]           = new int[]{48, 32, BMP_XIYOU_ADD_BUT, BMP_XIYOU_ADD_BUT};
        BmpInformation[BMP_XIYOU_ROLETYPE_ICON]     = new int[]{48, 75, BMP_XIYOU_ROLETYPE_ICON, BMP_XIYOU_ROLETYPE_ICON};
        BmpInformation[BMP_XIYOU_TITLE]             = new int[]{72, 22, BMP_XIYOU_TITLE, BMP_XIYOU_TITLE};
        BmpInformation[BMP_XIYOU_TAB]               = new int[]{72, 34, BMP_XIYOU_TAB, BMP_XIYOU_TAB};
        BmpInformation[BMP_XIYOU_ARMING_BG]         = new int[]{29, 112, BMP_XIYOU_ARMING_BG, BMP_XIYOU_ARMING_BG};
        
        BmpInformation[BMP_XIYOU_ARMING_STONE]      = new int[]{20, 13, BMP_XIYOU_ARMING_STONE, BMP_XIYOU_ARMING_STONE};
        BmpInformation[BMP_XIYOU_ARROW_1]           = new int[]{32, 20, BMP_XIYOU_ARROW_1, BMP_XIYOU_ARROW_1};
        BmpInformation[BMP_XIYOU_BORDER]            = new int[]{14, 10, BMP_XIYOU_BORDER, BMP_XIYOU_BORDER};
        BmpInformation[BMP_XIYOU_SCROLL]            = new int[]{9, 35, BMP_XIYOU_SCROLL, BMP_XIYOU_SCROLL};
        BmpInformation[BMP_XIYOU_TIT_4]             = new int[]{56, 29, BMP_XIYOU_TIT_4, BMP_XIYOU_TIT_4};        
        
        BmpInformation[BMP_XIYOU_TIT_5]             = new int[]{134, 20, BMP_XIYOU_TIT_5, BMP_XIYOU_TIT_5};
        BmpInformation[BMP_XIYOU_FIGHTING]          = new int[]{88, 37, BMP_XIYOU_FIGHTING, BMP_XIYOU_FIGHTING};
        BmpInformation[BMP_XIYOU_INFO_BG]           = new int[]{130, 30, BMP_XIYOU_INFO_BG, BMP_XIYOU_INFO_BG};
        // All nine QMENU rows begin with 36, 36. They differ only in the index they carry, 39
        // through 47.
        BmpInformation[BMP_XIYOU_QMENU_1]           = new int[]{36, 36, BMP_XIYOU_QMENU_1, BMP_XIYOU_QMENU_1};
        BmpInformation[BMP_XIYOU_QMENU_2]           = new int[]{36, 36, BMP_XIYOU_QMENU_2, BMP_XIYOU_QMENU_2};
        BmpInformation[BMP_XIYOU_QMENU_3]           = new int[]{36, 36, BMP_XIYOU_QMENU_3, BMP_XIYOU_QMENU_3};
        BmpInformation[BMP_XIYOU_QMENU_4]           = new int[]{36, 36, BMP_XIYOU_QMENU_4, BMP_XIYOU_QMENU_4};
        BmpInformation[BMP_XIYOU_QMENU_5]           = new int[]{36, 36, BMP_XIYOU_QMENU_5, BMP_XIYOU_QMENU_5};
        BmpInformation[BMP_XIYOU_QMENU_6]           = new int[]{36, 36, BMP_XIYOU_QMENU_6, BMP_XIYOU_QMENU_6};
        BmpInformation[BMP_XIYOU_QMENU_7]           = new int[]{36, 36, BMP_XIYOU_QMENU_7, BMP_XIYOU_QMENU_7};
        BmpInformation[BMP_XIYOU_QMENU_8]           = new int[]{36, 36, BMP_XIYOU_QMENU_8, BMP_XIYOU_QMENU_8};
        BmpInformation[BMP_XIYOU_QMENU_9]           = new int[]{36, 36, BMP_XIYOU_QMENU_9, BMP_XIYOU_QMENU_9};
        BmpInformation[BMP_XIYOU_CREATEROLE_BG]     = new int[]{42, 63, BMP_XIYOU_CREATEROLE_BG, BMP_XIYOU_CREATEROLE_BG};
        BmpInformation[BMP_XIYOU_SPEED_BG]          = new int[]{13, 9, BMP_XIYOU_SPEED_BG, BMP_XIYOU_SPEED_BG};
        BmpInformation[BMP_XIYOU_UPSHOT]            = new int[]{84, 45, BMP_XIYOU_UPSHOT, BMP_XIYOU_UPSHOT};
        BmpInformation[BMP_XIYOU_MISSION_ICON]      = new int[]{52, 13, BMP_XIYOU_MISSION_ICON, BMP_XIYOU_MISSION_ICON};
        BmpInformation[BMP_XIYOU_ZY_2]              = new int[]{75, 13, BMP_XIYOU_ZY_2, BMP_XIYOU_ZY_2};
        BmpInformation[BMP_XIYOU_FIGHTER_MISS]      = new int[]{25, 16, BMP_XIYOU_FIGHTER_MISS, BMP_XIYOU_FIGHTER_MISS};
        BmpInformation[BMP_XIYOU_FIGHTER_LUCK]      = new int[]{104, 18, BMP_XIYOU_FIGHTER_LUCK, BMP_XIYOU_FIGHTER_LUCK};
        BmpInformation[BMP_XIYOU_FIGHTER_BACK]      = new int[]{41, 19, BMP_XIYOU_FIGHTER_BACK, BMP_XIYOU_FIGHTER_BACK};
        // The six MAIN_BG_n rows come in pairs with identical numbers: 120 and 320 for 1 and 2,
        // 320 and 80 for 3 and 4, and 40 and 320 for 5 and 6. Values here reach 320, the largest
        // second number in the table. The largest first number is 442, at BMP_XIYOU_CHAT_BQ
        // further down.
        BmpInformation[BMP_XIYOU_MAIN_BG_1]         = new int[]{120, 320, BMP_XIYOU_MAIN_BG_1, BMP_XIYOU_MAIN_BG_1};
        BmpInformation[BMP_XIYOU_MAIN_BG_2]         = new int[]{120, 320, BMP_XIYOU_MAIN_BG_2, BMP_XIYOU_MAIN_BG_2};
        BmpInformation[BMP_XIYOU_MAIN_BG_3]         = new int[]{320, 80, BMP_XIYOU_MAIN_BG_3, BMP_XIYOU_MAIN_BG_3};
        BmpInformation[BMP_XIYOU_MAIN_BG_4]         = new int[]{320, 80, BMP_XIYOU_MAIN_BG_4, BMP_XIYOU_MAIN_BG_4};
        BmpInformation[BMP_XIYOU_MAIN_BG_5]         = new int[]{40, 320, BMP_XIYOU_MAIN_BG_5, BMP_XIYOU_MAIN_BG_5};
        BmpInformation[BMP_XIYOU_MAIN_BG_6]         = new int[]{40, 320, BMP_XIYOU_MAIN_BG_6, BMP_XIYOU_MAIN_BG_6};
        BmpInformation[BMP_XIYOU_MAIN_BG]           = new int[]{320, 300, BMP_XIYOU_MAIN_BG, BMP_XIYOU_MAIN_BG};
        BmpInformation[BMP_XIYOU_LOGO_S]            = new int[]{117, 45, BMP_XIYOU_LOGO_S, BMP_XIYOU_LOGO_S};
        BmpInformation[BMP_XIYOU_MSG]               = new int[]{72, 21, BMP_XIYOU_MSG, BMP_XIYOU_MSG};
        BmpInformation[BMP_XIYOU_MSG2]              = new int[]{42, 28, BMP_XIYOU_MSG2, BMP_XIYOU_MSG2};
        BmpInformation[BMP_XIYOU_MSG3]              = new int[]{14, 10, BMP_XIYOU_MSG3, BMP_XIYOU_MSG3};
        // TAB2 repeats TAB's numbers, 72 and 34. SEL_AREA_ITEM and SEL_AREA_B likewise both hold
        // 66 and 69, so again only the index slots separate these rows.
        BmpInformation[BMP_XIYOU_TAB2]              = new int[]{72, 34, BMP_XIYOU_TAB2, BMP_XIYOU_TAB2};
        BmpInformation[BMP_XIYOU_SEL_AREA_ITEM]     = new int[]{66, 69, BMP_XIYOU_SEL_AREA_ITEM, BMP_XIYOU_SEL_AREA_ITEM};
        BmpInformation[BMP_XIYOU_CHAT_Q_ICON]       = new int[]{24, 12, BMP_XIYOU_CHAT_Q_ICON, BMP_XIYOU_CHAT_Q_ICON};
        BmpInformation[BMP_XIYOU_CHAT_BQ]           = new int[]{442, 13, BMP_XIYOU_CHAT_BQ, BMP_XIYOU_CHAT_BQ};
        BmpInformation[BMP_XIYOU_CHAT_BQ_X]         = new int[]{117, 13, BMP_XIYOU_CHAT_BQ_X, BMP_XIYOU_CHAT_BQ_X};
        BmpInformation[BMP_XIYOU_STAMP]             = new int[]{23, 44, BMP_XIYOU_STAMP, BMP_XIYOU_STAMP};
        BmpInformation[BMP_XIYOU_FTG_AUTO]          = new int[]{110, 44, BMP_XIYOU_FTG_AUTO, BMP_XIYOU_FTG_AUTO};
        BmpInformation[BMP_XIYOU_KSZL]              = new int[]{82, 17, BMP_XIYOU_KSZL, BMP_XIYOU_KSZL};
        BmpInformation[BMP_XIYOU_SEL_AREA_B]        = new int[]{66, 69, BMP_XIYOU_SEL_AREA_B, BMP_XIYOU_SEL_AREA_B};
        BmpInformation[BMP_XIYOU_VIP_0]             = new int[]{32, 30, BMP_XIYOU_VIP_0, BMP_XIYOU_VIP_0};
        BmpInformation[BMP_XIYOU_VIP]               = new int[]{23, 10, BMP_XIYOU_VIP, BMP_XIYOU_VIP};
        BmpInformation[BMP_XIYOU_VIP_NUM]           = new int[]{80, 9, BMP_XIYOU_VIP_NUM, BMP_XIYOU_VIP_NUM};
        BmpInformation[BMP_XIYOU_RECORD]            = new int[]{36, 16, BMP_XIYOU_RECORD, BMP_XIYOU_RECORD};
        BmpInformation[BMP_XIYOU_MENU_0]            = new int[]{46, 44, BMP_XIYOU_MENU_0, BMP_XIYOU_MENU_0};
        BmpInformation[BMP_XIYOU_MENU_1]            = new int[]{34, 50, BMP_XIYOU_MENU_1, BMP_XIYOU_MENU_1};
        BmpInformation[BMP_XIYOU_MENU_2]            = new int[]{34, 36, BMP_XIYOU_MENU_2, BMP_XIYOU_MENU_2};
        BmpInformation[BMP_XIYOU_MENU_3]            = new int[]{34, 36, BMP_XIYOU_MENU_3, BMP_XIYOU_MENU_3};
        BmpInformation[BMP_XIYOU_MINI_MAP]          = new int[]{65, 64, BMP_XIYOU_MINI_MAP, BMP_XIYOU_MINI_MAP};
        BmpInformation[BMP_XIYOU_TOP_2_BG]          = new int[]{320, 20, BMP_XIYOU_TOP_2_BG, BMP_XIYOU_TOP_2_BG};
        BmpInformation[BMP_XIYOU_POINT]             = new int[]{24, 4, BMP_XIYOU_POINT, BMP_XIYOU_POINT};
        BmpInformation[BMP_XIYOU_AUTO_BT]           = new int[]{63, 25, BMP_XIYOU_AUTO_BT, BMP_XIYOU_AUTO_BT};
        BmpInformation[BMP_XIYOU_BUBBLE]            = new int[]{46, 38, BMP_XIYOU_BUBBLE, BMP_XIYOU_BUBBLE};
        BmpInformation[BMP_XIYOU_MENU_BG]           = new int[]{117, 126, BMP_XIYOU_MENU_BG, BMP_XIYOU_MENU_BG};
        BmpInformation[BMP_XIYOU_MENU_360]          = new int[]{117, 33, BMP_XIYOU_MENU_360, BMP_XIYOU_MENU_360};
        BmpInformation[BMP_XIYOU_MAIN_0]            = new int[]{100, 25, BMP_XIYOU_MAIN_0, BMP_XIYOU_MAIN_0};
        BmpInformation[BMP_XIYOU_MAIN_1]            = new int[]{45, 20, BMP_XIYOU_MAIN_1, BMP_XIYOU_MAIN_1};
        BmpInformation[BMP_XIYOU_MAIN_2]            = new int[]{45, 20, BMP_XIYOU_MAIN_2, BMP_XIYOU_MAIN_2};
        BmpInformation[BMP_XIYOU_MAIN_3]            = new int[]{45, 20, BMP_XIYOU_MAIN_3, BMP_XIYOU_MAIN_3};
        BmpInformation[BMP_XIYOU_UPDATE]            = new int[]{90, 33, BMP_XIYOU_UPDATE, BMP_XIYOU_UPDATE};
        // Fills index 96, the last slot of the 97-row table. This row is out of step with the
        // MAIN_BG run at 56 to 62 because its constant was numbered last, not because of its
        // position among the other MAIN_BG rows.
        BmpInformation[BMP_XIYOU_MAIN_BG_0]         = new int[]{108, 34, BMP_XIYOU_MAIN_BG_0, BMP_XIYOU_MAIN_BG_0};

        // Returns the filled table itself, with no copy; the BmpInfo initialiser keeps this
        // reference for the life of the interface.
        return BmpInformation;
    }
}
