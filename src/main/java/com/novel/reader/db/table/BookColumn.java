package com.novel.reader.db.table;

/**
 * The columns of the searchboxdownload table (NovelDbHelper creates it); name() is the column name.
 */
public enum BookColumn {
    _id,
    download_id,
    is_read,
    gid,
    viewposition,
    booktype,
    bookauthor,
    bookname,
    bookcoverurl,
    booknewchapter,
    bookupdatetime,
    bookneednewtime,
    booksrc,
    bookdownloadinfo,
    bookneednew,
    bookreadtime,
    bookcurrentchapter,
    attachment,
    lastcid,
    lastchapter,
    offlineurl,
    offlineurltime,
    bookfree,
    autobuy,
    viewprogress,
    txtid,
    bookaccesstime,
    uid,
    operatestatus,
    operatetime,
    currentcid,
    chapterprogress,
    contenttype
}
