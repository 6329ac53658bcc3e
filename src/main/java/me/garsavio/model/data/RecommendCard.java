/*
 * The outer class only groups BaseInfo, which maps three string fields from the "base_info" object
 * read into ProblemPost.mRecommendBaseInfo.
 */
package me.garsavio.model.data;

import me.garsavio.g7json.JSONableObject;
import me.garsavio.g7json.annotation.JSONDict;

public class RecommendCard {

    public static final class BaseInfo extends JSONableObject {
        @JSONDict(key = {"gold_coin_info"})
        public String mGoldCoinInfo;

        @JSONDict(key = {"recommend_info"})
        public String mRecommendInfo;

        @JSONDict(key = {"similar_problem_info"})
        public String mSimlarInfo;
    }
}
