/*
 * Response wrapper that carries a list of article entries alongside the BaseVo fields; nothing
 * defaults it, so an absent list reads back as null.
 */
package com.solratia.buyer.vo;

import java.io.Serializable;
import java.util.List;

public class ArticleVo extends BaseVo implements Serializable {

    private static final long serialVersionUID = 1843277956262415271L;
    private List<ArticleVoList> articleVoList;

    public List<ArticleVoList> getArticleVoList() {
        return articleVoList;
    }

    public void setArticleVoList(List<ArticleVoList> articleVoList) {
        this.articleVoList = articleVoList;
    }

}
