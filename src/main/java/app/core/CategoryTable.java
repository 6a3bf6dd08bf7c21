/*
 * Builds one fixed, process-wide list of CategoryItem entries in a static initializer and offers
 * linear lookups over it. Each entry joins a numeric id, a drawable resource, a lower-case name
 * key and a boolean flag. Ids fall in ranges (1-20, 101-109, 121-175, 201-232, 301-312, 321-328),
 * and account icons share the list with category icons. The three lookups map id to icon, name to
 * icon and icon to id, each returning the first match or 0. Every id, name and icon in the list is
 * distinct, so the first match is the only match.
 */
package app.core;

import com.velrelix.app.mymoney.pro.R;

import app.model.CategoryItem;

import java.util.ArrayList;

/**
 * Abstract and all-static, so it is used without instances.
 */
public abstract class CategoryTable {

    /**
     * Raw list, so every read casts to CategoryItem. It is filled once when the class initializes
     * and is then searched in insertion order.
     */
    public static final ArrayList categories = new ArrayList<CategoryItem>();

    static {
        //expense
        categories.add(new CategoryItem(1, R.drawable.ic_category_car, "category_car", false));
        // Expense block: ids 1 through 20 run consecutively and all pass false. For example,
        // getIconResource(5) walks five entries and returns R.drawable.ic_category_food.
        categories.add(new CategoryItem(2, R.drawable.ic_category_cigarette, "category_cigarette", false));
        categories.add(new CategoryItem(3, R.drawable.ic_category_clothing, "category_clothing", false));
        categories.add(new CategoryItem(4, R.drawable.ic_category_entertainment, "category_entertainment", false));
        categories.add(new CategoryItem(5, R.drawable.ic_category_food, "category_food", false));
        categories.add(new CategoryItem(6, R.drawable.ic_category_health, "category_health", false));
        categories.add(new CategoryItem(7, R.drawable.ic_category_home, "category_home", false));
        categories.add(new CategoryItem(8, R.drawable.ic_category_insurance, "category_insurance", false));
        categories.add(new CategoryItem(9, R.drawable.ic_category_shopping, "category_shopping", false));
        categories.add(new CategoryItem(10, R.drawable.ic_category_sport, "category_sport", false));
        categories.add(new CategoryItem(11, R.drawable.ic_category_tax, "category_tax", false));
        categories.add(new CategoryItem(12, R.drawable.ic_category_telephone, "category_telephone", false));
        categories.add(new CategoryItem(13, R.drawable.ic_category_bills, "category_bills", false));
        categories.add(new CategoryItem(14, R.drawable.ic_category_baby, "category_baby", false));
        categories.add(new CategoryItem(15, R.drawable.ic_category_electronics, "category_electronics", false));
        categories.add(new CategoryItem(16, R.drawable.ic_category_beauty, "category_beauty", false));
        categories.add(new CategoryItem(17, R.drawable.ic_category_social, "category_social", false));
        categories.add(new CategoryItem(18, R.drawable.ic_category_education, "category_education", false));
        categories.add(new CategoryItem(19, R.drawable.ic_category_transportation, "category_transportation", false));
        // Id 20 closes the expense block; ids 21 to 100 are unused, so lookups for them return 0.
        categories.add(new CategoryItem(20, R.drawable.ic_category_transfer_to_deleted, "category_transfer_to_deleted", false));
        //income
        categories.add(new CategoryItem(101, R.drawable.ic_category_awards, "category_awards", false));
        // Income block: ids 101 through 109, consecutive, all passing false.
        // getIdByIconResource(R.drawable.ic_category_salary) returns 107.
        categories.add(new CategoryItem(102, R.drawable.ic_category_coupons, "category_coupons", false));
        categories.add(new CategoryItem(103, R.drawable.ic_category_grants, "category_grants", false));
        categories.add(new CategoryItem(104, R.drawable.ic_category_lottery, "category_lottery", false));
        categories.add(new CategoryItem(105, R.drawable.ic_category_refunds, "category_refunds", false));
        categories.add(new CategoryItem(106, R.drawable.ic_category_rental, "category_rental", false));
        categories.add(new CategoryItem(107, R.drawable.ic_category_salary, "category_salary", false));
        categories.add(new CategoryItem(108, R.drawable.ic_category_sale, "category_sale", false));
        // 109 is the last income id; 110 to 120 stay unused before the next block.
        categories.add(new CategoryItem(109, R.drawable.ic_category_transfer_from_deleted, "category_transfer_from_deleted", false));
        //more categories
        categories.add(new CategoryItem(121, R.drawable.ic_category_beach, "category_beach", true));
        // This block covers ids 121 through 175, 55 entries, and is the first to pass true as the
        // fourth argument.
        categories.add(new CategoryItem(122, R.drawable.ic_category_books, "category_books", true));
        categories.add(new CategoryItem(123, R.drawable.ic_category_cable, "category_cable", true));
        categories.add(new CategoryItem(124, R.drawable.ic_category_celebration, "category_celebration", true));
        categories.add(new CategoryItem(125, R.drawable.ic_category_cooking, "category_cooking", true));
        categories.add(new CategoryItem(126, R.drawable.ic_category_drinks, "category_drinks", true));
        categories.add(new CategoryItem(127, R.drawable.ic_category_gas, "category_gas", true));
        categories.add(new CategoryItem(128, R.drawable.ic_category_gift, "category_gift", true));
        categories.add(new CategoryItem(129, R.drawable.ic_category_gym, "category_gym", true));
        categories.add(new CategoryItem(130, R.drawable.ic_category_holiday, "category_holiday", true));
        categories.add(new CategoryItem(131, R.drawable.ic_category_internet, "category_internet", true));
        categories.add(new CategoryItem(132, R.drawable.ic_category_meal, "category_meal", true));
        categories.add(new CategoryItem(133, R.drawable.ic_category_music, "category_music", true));
        categories.add(new CategoryItem(134, R.drawable.ic_category_oil, "category_oil", true));
        categories.add(new CategoryItem(135, R.drawable.ic_category_party, "category_party", true));
        categories.add(new CategoryItem(136, R.drawable.ic_category_pet, "category_pet", true));
        categories.add(new CategoryItem(137, R.drawable.ic_category_rail, "category_rail", true));
        categories.add(new CategoryItem(138, R.drawable.ic_category_shoes, "category_shoes", true));
        categories.add(new CategoryItem(139, R.drawable.ic_category_toiletries, "category_toiletries", true));
        categories.add(new CategoryItem(140, R.drawable.ic_category_travel, "category_travel", true));
        categories.add(new CategoryItem(141, R.drawable.ic_category_vacation, "category_vacation", true));
        categories.add(new CategoryItem(142, R.drawable.ic_category_apple, "category_apple", true));
        categories.add(new CategoryItem(143, R.drawable.ic_category_basketball, "category_basketball", true));
        categories.add(new CategoryItem(144, R.drawable.ic_category_beer, "category_beer", true));
        categories.add(new CategoryItem(145, R.drawable.ic_category_bike, "category_bike", true));
        categories.add(new CategoryItem(146, R.drawable.ic_category_camera, "category_camera", true));
        categories.add(new CategoryItem(147, R.drawable.ic_category_camping, "category_camping", true));
        categories.add(new CategoryItem(148, R.drawable.ic_category_color, "category_color", true));
        categories.add(new CategoryItem(149, R.drawable.ic_category_cpu, "category_cpu", true));
        categories.add(new CategoryItem(150, R.drawable.ic_category_fireplace, "category_fireplace", true));
        categories.add(new CategoryItem(151, R.drawable.ic_category_fish, "category_fish", true));
        categories.add(new CategoryItem(152, R.drawable.ic_category_fruit, "category_fruit", true));
        categories.add(new CategoryItem(153, R.drawable.ic_category_garden, "category_garder", true));
        categories.add(new CategoryItem(154, R.drawable.ic_category_guitar, "category_guitar", true));
        categories.add(new CategoryItem(155, R.drawable.ic_category_icecream, "category_icecream", true));
        categories.add(new CategoryItem(156, R.drawable.ic_category_iron, "category_iron", true));
        categories.add(new CategoryItem(157, R.drawable.ic_category_laundry, "category_laundry", true));
        categories.add(new CategoryItem(158, R.drawable.ic_category_motorbike, "category_motorbike", true));
        categories.add(new CategoryItem(159, R.drawable.ic_category_paint, "category_paint", true));
        categories.add(new CategoryItem(160, R.drawable.ic_category_phone, "category_phone", true));
        categories.add(new CategoryItem(161, R.drawable.ic_category_police, "category_police", true));
        categories.add(new CategoryItem(162, R.drawable.ic_category_soda, "category_soda", true));
        categories.add(new CategoryItem(163, R.drawable.ic_category_sofa, "category_sofa", true));
        categories.add(new CategoryItem(164, R.drawable.ic_category_theater, "category_theater", true));
        categories.add(new CategoryItem(165, R.drawable.ic_category_violin, "category_violin", true));
        categories.add(new CategoryItem(166, R.drawable.ic_category_computer, "category_computer", true));
        categories.add(new CategoryItem(167, R.drawable.ic_category_ecommerce, "category_ecommerce", true));
        categories.add(new CategoryItem(168, R.drawable.ic_category_electric, "category_electric", true));
        categories.add(new CategoryItem(169, R.drawable.ic_category_game, "category_game", true));
        categories.add(new CategoryItem(170, R.drawable.ic_category_infant, "category_infant", true));
        categories.add(new CategoryItem(171, R.drawable.ic_category_market, "category_market", true));
        categories.add(new CategoryItem(172, R.drawable.ic_category_medical, "category_medical", true));
        categories.add(new CategoryItem(173, R.drawable.ic_category_repair, "category_repair", true));
        categories.add(new CategoryItem(174, R.drawable.ic_category_school, "category_school", true));
        // Id 175 ends this block; 176 to 200 are unused.
        categories.add(new CategoryItem(175, R.drawable.ic_category_work, "category_work", true));
        //extra categories
        categories.add(new CategoryItem(201, R.drawable.ic_category_1, "category_extra_1", false));
        // Extra block: ids 201 through 216 use the numbered icons 1 to 16 and pass false. Across
        // all extra entries the id is the icon number plus 200, so id 210 pairs with
        // R.drawable.ic_category_10.
        categories.add(new CategoryItem(202, R.drawable.ic_category_2, "category_extra_2", false));
        categories.add(new CategoryItem(203, R.drawable.ic_category_3, "category_extra_3", false));
        categories.add(new CategoryItem(204, R.drawable.ic_category_4, "category_extra_4", false));
        categories.add(new CategoryItem(205, R.drawable.ic_category_5, "category_extra_5", false));
        categories.add(new CategoryItem(206, R.drawable.ic_category_6, "category_extra_6", false));
        categories.add(new CategoryItem(207, R.drawable.ic_category_7, "category_extra_7", false));
        categories.add(new CategoryItem(208, R.drawable.ic_category_8, "category_extra_8", false));
        categories.add(new CategoryItem(209, R.drawable.ic_category_9, "category_extra_9", false));
        categories.add(new CategoryItem(210, R.drawable.ic_category_10, "category_extra_10", false));
        categories.add(new CategoryItem(211, R.drawable.ic_category_11, "category_extra_11", false));
        categories.add(new CategoryItem(212, R.drawable.ic_category_12, "category_extra_12", false));
        categories.add(new CategoryItem(213, R.drawable.ic_category_13, "category_extra_13", false));
        categories.add(new CategoryItem(214, R.drawable.ic_category_14, "category_extra_14", false));
        categories.add(new CategoryItem(215, R.drawable.ic_category_15, "category_extra_15", false));
        categories.add(new CategoryItem(216, R.drawable.ic_category_16, "category_extra_16", false));
        //more extra categories
        categories.add(new CategoryItem(217, R.drawable.ic_category_17, "category_extra_17", true));
        // Ids 217 through 232 keep the same numbering, icon n with id n plus 200, but pass true.
        // getIconResourceByName("category_extra_20") returns R.drawable.ic_category_20.
        categories.add(new CategoryItem(218, R.drawable.ic_category_18, "category_extra_18", true));
        categories.add(new CategoryItem(219, R.drawable.ic_category_19, "category_extra_19", true));
        categories.add(new CategoryItem(220, R.drawable.ic_category_20, "category_extra_20", true));
        categories.add(new CategoryItem(221, R.drawable.ic_category_21, "category_extra_21", true));
        categories.add(new CategoryItem(222, R.drawable.ic_category_22, "category_extra_22", true));
        categories.add(new CategoryItem(223, R.drawable.ic_category_23, "category_extra_23", true));
        categories.add(new CategoryItem(224, R.drawable.ic_category_24, "category_extra_24", true));
        categories.add(new CategoryItem(225, R.drawable.ic_category_25, "category_extra_25", true));
        categories.add(new CategoryItem(226, R.drawable.ic_category_26, "category_extra_26", true));
        categories.add(new CategoryItem(227, R.drawable.ic_category_27, "category_extra_27", true));
        categories.add(new CategoryItem(228, R.drawable.ic_category_28, "category_extra_28", true));
        categories.add(new CategoryItem(229, R.drawable.ic_category_29, "category_extra_29", true));
        categories.add(new CategoryItem(230, R.drawable.ic_category_30, "category_extra_30", true));
        categories.add(new CategoryItem(231, R.drawable.ic_category_31, "category_extra_31", true));
        // 232 ends the category ids; 233 to 300 are unused.
        categories.add(new CategoryItem(232, R.drawable.ic_category_32, "category_extra_32", true));
        //basic accounts
        categories.add(new CategoryItem(301, R.drawable.ic_account_cash, "account_cash", false));
        // Account icons start at 301 in the same list, so all three lookups resolve account icons
        // and category icons alike. Ids 301 through 312 pass false.
        categories.add(new CategoryItem(302, R.drawable.ic_account_card, "account_card", false));
        categories.add(new CategoryItem(303, R.drawable.ic_account_savings, "account_savings", false));
        categories.add(new CategoryItem(304, R.drawable.ic_account_master, "account_master", false));
        categories.add(new CategoryItem(305, R.drawable.ic_account_visa, "account_visa", false));
        categories.add(new CategoryItem(306, R.drawable.ic_account_coins, "account_coins", false));
        categories.add(new CategoryItem(307, R.drawable.ic_account_wallet, "account_wallet", false));
        categories.add(new CategoryItem(308, R.drawable.ic_account_business, "account_business", false));
        categories.add(new CategoryItem(309, R.drawable.ic_account_paypal, "account_paypal", false));
        categories.add(new CategoryItem(310, R.drawable.ic_account_idea, "account_idea", false));
        categories.add(new CategoryItem(311, R.drawable.ic_account_amex, "account_amex", false));
        // 312 closes the basic accounts; 313 to 320 are unused.
        categories.add(new CategoryItem(312, R.drawable.ic_account_pot, "account_pot", false));
        //more accounts
        categories.add(new CategoryItem(321, R.drawable.ic_account_bill, "account_bill", true));
        // Ids 321 through 328 pass true; 328 is the highest id in the list.
        categories.add(new CategoryItem(322, R.drawable.ic_account_factory, "account_factory", true));
        categories.add(new CategoryItem(323, R.drawable.ic_account_plan, "account_plan", true));
        categories.add(new CategoryItem(324, R.drawable.ic_account_work, "account_work", true));
        categories.add(new CategoryItem(325, R.drawable.ic_account_bank, "account_bank", true));
        categories.add(new CategoryItem(326, R.drawable.ic_account_purse, "account_purse", true));
        categories.add(new CategoryItem(327, R.drawable.ic_account_ebanking, "account_ebanking", true));
        categories.add(new CategoryItem(328, R.drawable.ic_account_locker, "account_locker", true));
    }

    /**
     * Compares the long argument with each entry's id in insertion order and returns the first
     * match's icon. For example, getIconResource(301) gives R.drawable.ic_account_cash and
     * getIconResource(21) gives 0.
     */
    public static int getIconResource(long catId) {
        for (int i = 0; i < categories.size(); i++) {
            // Returns inside the loop, so a hit stops the scan. A miss costs a comparison against
            // all 136 entries.
            if (catId == ((CategoryItem) categories.get(i)).id) return ((CategoryItem) categories.get(i)).icon;
        }
        // 0 is the value Android uses for no resource, so it cannot collide with a real drawable
        // id.
        return 0;
    }

    /**
     * Calls equalsIgnoreCase on the argument, so name must not be null or a NullPointerException
     * is thrown. Matching ignores case: "ACCOUNT_CASH" and "account_cash" both return
     * R.drawable.ic_account_cash.
     */
    public static int getIconResourceByName(String name) {
        for (int i = 0; i < categories.size(); i++) {
            if (name.equalsIgnoreCase(((CategoryItem) categories.get(i)).name)) return ((CategoryItem) categories.get(i)).icon;
        }
        return 0;
    }

    /**
     * Reverse of getIconResource: finds the entry whose icon equals the given resource id and
     * returns its id. It returns 0 on a miss, which no entry uses since ids start at 1. For
     * example, R.drawable.ic_category_car maps to 1.
     */
    public static int getIdByIconResource(int icon) {
        for (int i = 0; i < categories.size(); i++) {
            if (icon == ((CategoryItem) categories.get(i)).icon) return ((CategoryItem) categories.get(i)).id;
        }
        return 0;
    }
}
