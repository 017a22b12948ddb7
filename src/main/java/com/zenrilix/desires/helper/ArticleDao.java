/*
 * saveList takes a list of ArticleInst and has an empty body, so calling it stores nothing.
 */
package com.zenrilix.desires.helper;

import java.util.List;

class ArticleDao {

    public void saveList(List<ArticleInst> articles) {
    }
}
