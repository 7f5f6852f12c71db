/*
 * Loads a list of 1688 categories from the goods service for a given category id, saves it in the
 * shared DataManager, and then passes it to the screen that asked for it. The presenter is bound
 * to a view that is both an IView and an IPullRefreshView. That view is used twice: it is handed
 * to the request callback, and it receives the result on success. The view must therefore be
 * attached to the presenter before get1688Category is called. The presenter also holds a fixed
 * category tree as text, described on the class below.
 */
package net.zennelia.admin.module.setting.presenter

import net.zennelia.admin.base.BasePresenter
import net.zennelia.admin.base.IView
import net.zennelia.admin.base.callback.IPullRefreshView
import net.zennelia.admin.base.callback.OnPullRefreshRequestCallback
import net.zennelia.admin.core.DataManager
import net.zennelia.admin.core.Zennelia
import net.zennelia.admin.core.ParamsBuilder
import net.zennelia.admin.util.rxUtil.RxUtils
import net.zennelia.lib.core.bean.Category1688V2Response

/**
 * Presenter whose only network work is the single request in get1688Category. Alongside it, the
 * json field holds a flat array of category entries written as text. Each entry has fullName,
 * name, categoryId, parentIds, childIds and isLeaf, and the keys are written without quotes. The
 * entries form a tree: one root entry lists parentIds [0], every other entry lists exactly one
 * parent, and isLeaf is true exactly where childIds is empty. Entries appear in depth-first order,
 * following each parent's childIds order, and no branch goes deeper than three levels. For
 * example, entry 127360010 lists children 1034162 and 127374009. Each of those names 127360010 as
 * its parent, has no children, and has a fullName equal to its own name, then "<", then the
 * parent's fullName. Anyone editing the text must keep childIds, parentIds, isLeaf and fullName
 * consistent with each other, because each relation is stored on both sides.
 */
class CategoryAdd1688Presenter : BasePresenter<CategoryAdd1688Presenter.CategoryAdd1688View>() {

    // Built-in 1688 category tree for women's clothing
    val json: String = "[\n" +
                "{\n" +
                "fullName: \"女装\",\n" +
                "name: \"女装\",\n" +
                "categoryId: 10166,\n" +
                "parentIds: [\n" +
                "0\n" +
                "],\n" +
                "childIds: [\n" +
                "1031910,\n" +
                "1031912,\n" +
                "1031918,\n" +
                "1048256,\n" +
                "1048182,\n" +
                "1031919,\n" +
                "1037021,\n" +
                "125746001,\n" +
                "127386001,\n" +
                "1037020,\n" +
                "1036617,\n" +
                "1031920,\n" +
                "125750002,\n" +
                "125420001,\n" +
                "319,\n" +
                "127360010,\n" +
                "127420001,\n" +
                "1037019,\n" +
                "1031917,\n" +
                "304,\n" +
                "125748001,\n" +
                "1031869,\n" +
                "127380008,\n" +
                "127372010,\n" +
                "1046800,\n" +
                "125740002,\n" +
                "125730002,\n" +
                "125750001,\n" +
                "127184002\n" +
                "],\n" +
                "isLeaf: false\n" +
                "},\n" +
                "{\n" +
                "fullName: \"连衣裙<女装\",\n" +
                "name: \"连衣裙\",\n" +
                "categoryId: 1031910,\n" +
                "parentIds: [\n" +
                "10166\n" +
                "],\n" +
                "childIds: [ ],\n" +
                "isLeaf: true\n" +
                "},\n" +
                "{\n" +
                "fullName: \"半身裙<女装\",\n" +
                "name: \"半身裙\",\n" +
                "categoryId: 1031912,\n" +
                "parentIds: [\n" +
                "10166\n" +
                "],\n" +
                "childIds: [ ],\n" +
                "isLeaf: true\n" +
                "},\n" +
                "{\n" +
                "fullName: \"女式衬衫<女装\",\n" +
                "name: \"女式衬衫\",\n" +
                "categoryId: 1031918,\n" +
                "parentIds: [\n" +
                "10166\n" +
                "],\n" +
                "childIds: [ ],\n" +
                "isLeaf: true\n" +
                "},\n" +
                "{\n" +
                "fullName: \"时尚休闲套装<女装\",\n" +
                "name: \"时尚休闲套装\",\n" +
                "categoryId: 1048256,\n" +
                "parentIds: [\n" +
                "10166\n" +
                "],\n" +
                "childIds: [ ],\n" +
                "isLeaf: true\n" +
                "},\n" +
                "{\n" +
                "fullName: \"蕾丝衫、雪纺衫<女装\",\n" +
                "name: \"蕾丝衫、雪纺衫\",\n" +
                "categoryId: 1048182,\n" +
                "parentIds: [\n" +
                "10166\n" +
                "],\n" +
                "childIds: [ ],\n" +
                "isLeaf: true\n" +
                "},\n" +
                "{\n" +
                "fullName: \"女式T恤<女装\",\n" +
                "name: \"女式T恤\",\n" +
                "categoryId: 1031919,\n" +
                "parentIds: [\n" +
                "10166\n" +
                "],\n" +
                "childIds: [ ],\n" +
                "isLeaf: true\n" +
                "},\n" +
                "{\n" +
                "fullName: \"女式卫衣、绒衫<女装\",\n" +
                "name: \"女式卫衣、绒衫\",\n" +
                "categoryId: 1037021,\n" +
                "parentIds: [\n" +
                "10166\n" +
                "],\n" +
                "childIds: [ ],\n" +
                "isLeaf: true\n" +
                "},\n" +
                "{\n" +
                "fullName: \"女式毛衣<女装\",\n" +
                "name: \"女式毛衣\",\n" +
                "categoryId: 125746001,\n" +
                "parentIds: [\n" +
                "10166\n" +
                "],\n" +
                "childIds: [\n" +
                "124152004,\n" +
                "124160003,\n" +
                "124154003,\n" +
                "10163\n" +
                "],\n" +
                "isLeaf: false\n" +
                "},\n" +
                "{\n" +
                "fullName: \"女式羊绒衫<女式毛衣<女装\",\n" +
                "name: \"女式羊绒衫\",\n" +
                "categoryId: 124152004,\n" +
                "parentIds: [\n" +
                "125746001\n" +
                "],\n" +
                "childIds: [ ],\n" +
                "isLeaf: true\n" +
                "},\n" +
                "{\n" +
                "fullName: \"女式羊毛衫<女式毛衣<女装\",\n" +
                "name: \"女式羊毛衫\",\n" +
                "categoryId: 124160003,\n" +
                "parentIds: [\n" +
                "125746001\n" +
                "],\n" +
                "childIds: [ ],\n" +
                "isLeaf: true\n" +
                "},\n" +
                "{\n" +
                "fullName: \"女式貂绒衫<女式毛衣<女装\",\n" +
                "name: \"女式貂绒衫\",\n" +
                "categoryId: 124154003,\n" +
                "parentIds: [\n" +
                "125746001\n" +
                "],\n" +
                "childIds: [ ],\n" +
                "isLeaf: true\n" +
                "},\n" +
                "{\n" +
                "fullName: \"毛衣<女式毛衣<女装\",\n" +
                "name: \"毛衣\",\n" +
                "categoryId: 10163,\n" +
                "parentIds: [\n" +
                "125746001\n" +
                "],\n" +
                "childIds: [ ],\n" +
                "isLeaf: true\n" +
                "},\n" +
                "{\n" +
                "fullName: \"女式针织衫<女装\",\n" +
                "name: \"女式针织衫\",\n" +
                "categoryId: 127386001,\n" +
                "parentIds: [\n" +
                "10166\n" +
                "],\n" +
                "childIds: [ ],\n" +
                "isLeaf: true\n" +
                "},\n" +
                "{\n" +
                "fullName: \"小西装<女装\",\n" +
                "name: \"小西装\",\n" +
                "categoryId: 1037020,\n" +
                "parentIds: [\n" +
                "10166\n" +
                "],\n" +
                "childIds: [ ],\n" +
                "isLeaf: true\n" +
                "},\n" +
                "{\n" +
                "fullName: \"女式马甲<女装\",\n" +
                "name: \"女式马甲\",\n" +
                "categoryId: 1036617,\n" +
                "parentIds: [\n" +
                "10166\n" +
                "],\n" +
                "childIds: [ ],\n" +
                "isLeaf: true\n" +
                "},\n" +
                "{\n" +
                "fullName: \"小背心/吊带/抹胸<女装\",\n" +
                "name: \"小背心/吊带/抹胸\",\n" +
                "categoryId: 1031920,\n" +
                "parentIds: [\n" +
                "10166\n" +
                "],\n" +
                "childIds: [ ],\n" +
                "isLeaf: true\n" +
                "},\n" +
                "{\n" +
                "fullName: \"女式夹克/棒球服<女装\",\n" +
                "name: \"女式夹克/棒球服\",\n" +
                "categoryId: 125750002,\n" +
                "parentIds: [\n" +
                "10166\n" +
                "],\n" +
                "childIds: [ ],\n" +
                "isLeaf: true\n" +
                "},\n" +
                "{\n" +
                "fullName: \"女式毛呢外套<女装\",\n" +
                "name: \"女式毛呢外套\",\n" +
                "categoryId: 125420001,\n" +
                "parentIds: [\n" +
                "10166\n" +
                "],\n" +
                "childIds: [ ],\n" +
                "isLeaf: true\n" +
                "},\n" +
                "{\n" +
                "fullName: \"女式风衣<女装\",\n" +
                "name: \"女式风衣\",\n" +
                "categoryId: 319,\n" +
                "parentIds: [\n" +
                "10166\n" +
                "],\n" +
                "childIds: [ ],\n" +
                "isLeaf: true\n" +
                "},\n" +
                "{\n" +
                "fullName: \"女式羽绒服<女装\",\n" +
                "name: \"女式羽绒服\",\n" +
                "categoryId: 127360010,\n" +
                "parentIds: [\n" +
                "10166\n" +
                "],\n" +
                "childIds: [\n" +
                "1034162,\n" +
                "127374009\n" +
                "],\n" +
                "isLeaf: false\n" +
                "},\n" +
                "{\n" +
                "fullName: \"羽绒服<女式羽绒服<女装\",\n" +
                "name: \"羽绒服\",\n" +
                "categoryId: 1034162,\n" +
                "parentIds: [\n" +
                "127360010\n" +
                "],\n" +
                "childIds: [ ],\n" +
                "isLeaf: true\n" +
                "},\n" +
                "{\n" +
                "fullName: \"羽绒背心<女式羽绒服<女装\",\n" +
                "name: \"羽绒背心\",\n" +
                "categoryId: 127374009,\n" +
                "parentIds: [\n" +
                "127360010\n" +
                "],\n" +
                "childIds: [ ],\n" +
                "isLeaf: true\n" +
                "},\n" +
                "{\n" +
                "fullName: \"女式棉衣<女装\",\n" +
                "name: \"女式棉衣\",\n" +
                "categoryId: 127420001,\n" +
                "parentIds: [\n" +
                "10166\n" +
                "],\n" +
                "childIds: [\n" +
                "303,\n" +
                "127422001\n" +
                "],\n" +
                "isLeaf: false\n" +
                "},\n" +
                "{\n" +
                "fullName: \"棉衣<女式棉衣<女装\",\n" +
                "name: \"棉衣\",\n" +
                "categoryId: 303,\n" +
                "parentIds: [\n" +
                "127420001\n" +
                "],\n" +
                "childIds: [ ],\n" +
                "isLeaf: true\n" +
                "},\n" +
                "{\n" +
                "fullName: \"棉服背心<女式棉衣<女装\",\n" +
                "name: \"棉服背心\",\n" +
                "categoryId: 127422001,\n" +
                "parentIds: [\n" +
                "127420001\n" +
                "],\n" +
                "childIds: [ ],\n" +
                "isLeaf: true\n" +
                "},\n" +
                "{\n" +
                "fullName: \"女式皮衣<女装\",\n" +
                "name: \"女式皮衣\",\n" +
                "categoryId: 1037019,\n" +
                "parentIds: [\n" +
                "10166\n" +
                "],\n" +
                "childIds: [ ],\n" +
                "isLeaf: true\n" +
                "},\n" +
                "{\n" +
                "fullName: \"其他短外套<女装\",\n" +
                "name: \"其他短外套\",\n" +
                "categoryId: 1031917,\n" +
                "parentIds: [\n" +
                "10166\n" +
                "],\n" +
                "childIds: [ ],\n" +
                "isLeaf: true\n" +
                "},\n" +
                "{\n" +
                "fullName: \"皮草<女装\",\n" +
                "name: \"皮草\",\n" +
                "categoryId: 304,\n" +
                "parentIds: [\n" +
                "10166\n" +
                "],\n" +
                "childIds: [ ],\n" +
                "isLeaf: true\n" +
                "},\n" +
                "{\n" +
                "fullName: \"女式休闲裤<女装\",\n" +
                "name: \"女式休闲裤\",\n" +
                "categoryId: 125748001,\n" +
                "parentIds: [\n" +
                "10166\n" +
                "],\n" +
                "childIds: [\n" +
                "1048316,\n" +
                "125752002,\n" +
                "1031871\n" +
                "],\n" +
                "isLeaf: false\n" +
                "},\n" +
                "{\n" +
                "fullName: \"羽绒裤/棉裤<女式休闲裤<女装\",\n" +
                "name: \"羽绒裤/棉裤\",\n" +
                "categoryId: 1048316,\n" +
                "parentIds: [\n" +
                "125748001\n" +
                "],\n" +
                "childIds: [ ],\n" +
                "isLeaf: true\n" +
                "},\n" +
                "{\n" +
                "fullName: \"西装裤/正装裤<女式休闲裤<女装\",\n" +
                "name: \"西装裤/正装裤\",\n" +
                "categoryId: 125752002,\n" +
                "parentIds: [\n" +
                "125748001\n" +
                "],\n" +
                "childIds: [ ],\n" +
                "isLeaf: true\n" +
                "},\n" +
                "{\n" +
                "fullName: \"休闲裤<女式休闲裤<女装\",\n" +
                "name: \"休闲裤\",\n" +
                "categoryId: 1031871,\n" +
                "parentIds: [\n" +
                "125748001\n" +
                "],\n" +
                "childIds: [ ],\n" +
                "isLeaf: true\n" +
                "},\n" +
                "{\n" +
                "fullName: \"女式牛仔裤<女装\",\n" +
                "name: \"女式牛仔裤\",\n" +
                "categoryId: 1031869,\n" +
                "parentIds: [\n" +
                "10166\n" +
                "],\n" +
                "childIds: [ ],\n" +
                "isLeaf: true\n" +
                "},\n" +
                "{\n" +
                "fullName: \"女式打底裤<女装\",\n" +
                "name: \"女式打底裤\",\n" +
                "categoryId: 127380008,\n" +
                "parentIds: [\n" +
                "10166\n" +
                "],\n" +
                "childIds: [\n" +
                "1037024,\n" +
                "127364009\n" +
                "],\n" +
                "isLeaf: false\n" +
                "},\n" +
                "{\n" +
                "fullName: \"打底裤<女式打底裤<女装\",\n" +
                "name: \"打底裤\",\n" +
                "categoryId: 1037024,\n" +
                "parentIds: [\n" +
                "127380008\n" +
                "],\n" +
                "childIds: [ ],\n" +
                "isLeaf: true\n" +
                "},\n" +
                "{\n" +
                "fullName: \"一体裤<女式打底裤<女装\",\n" +
                "name: \"一体裤\",\n" +
                "categoryId: 127364009,\n" +
                "parentIds: [\n" +
                "127380008\n" +
                "],\n" +
                "childIds: [ ],\n" +
                "isLeaf: true\n" +
                "},\n" +
                "{\n" +
                "fullName: \"大码女装<女装\",\n" +
                "name: \"大码女装\",\n" +
                "categoryId: 127372010,\n" +
                "parentIds: [\n" +
                "10166\n" +
                "],\n" +
                "childIds: [\n" +
                "1046799,\n" +
                "127384002,\n" +
                "127356010,\n" +
                "127382007,\n" +
                "127362011,\n" +
                "127366007,\n" +
                "127370007,\n" +
                "127356011,\n" +
                "127372011,\n" +
                "127364007,\n" +
                "127360007,\n" +
                "127340007,\n" +
                "127354007,\n" +
                "127360008,\n" +
                "127342011,\n" +
                "127352008,\n" +
                "127380006,\n" +
                "127348009,\n" +
                "127354008,\n" +
                "127380007,\n" +
                "127376007,\n" +
                "127376008,\n" +
                "127350007,\n" +
                "127348010,\n" +
                "127364008\n" +
                "],\n" +
                "isLeaf: false\n" +
                "},\n" +
                "{\n" +
                "fullName: \"大码连衣裙<大码女装<女装\",\n" +
                "name: \"大码连衣裙\",\n" +
                "categoryId: 1046799,\n" +
                "parentIds: [\n" +
                "127372010\n" +
                "],\n" +
                "childIds: [ ],\n" +
                "isLeaf: true\n" +
                "},\n" +
                "{\n" +
                "fullName: \"大码半身裙<大码女装<女装\",\n" +
                "name: \"大码半身裙\",\n" +
                "categoryId: 127384002,\n" +
                "parentIds: [\n" +
                "127372010\n" +
                "],\n" +
                "childIds: [ ],\n" +
                "isLeaf: true\n" +
                "},\n" +
                "{\n" +
                "fullName: \"大码T恤<大码女装<女装\",\n" +
                "name: \"大码T恤\",\n" +
                "categoryId: 127356010,\n" +
                "parentIds: [\n" +
                "127372010\n" +
                "],\n" +
                "childIds: [ ],\n" +
                "isLeaf: true\n" +
                "},\n" +
                "{\n" +
                "fullName: \"大码衬衫<大码女装<女装\",\n" +
                "name: \"大码衬衫\",\n" +
                "categoryId: 127382007,\n" +
                "parentIds: [\n" +
                "127372010\n" +
                "],\n" +
                "childIds: [ ],\n" +
                "isLeaf: true\n" +
                "},\n" +
                "{\n" +
                "fullName: \"大码卫衣、绒衣<大码女装<女装\",\n" +
                "name: \"大码卫衣、绒衣\",\n" +
                "categoryId: 127362011,\n" +
                "parentIds: [\n" +
                "127372010\n" +
                "],\n" +
                "childIds: [ ],\n" +
                "isLeaf: true\n" +
                "},\n" +
                "{\n" +
                "fullName: \"大码毛衣<大码女装<女装\",\n" +
                "name: \"大码毛衣\",\n" +
                "categoryId: 127366007,\n" +
                "parentIds: [\n" +
                "127372010\n" +
                "],\n" +
                "childIds: [ ],\n" +
                "isLeaf: true\n" +
                "},\n" +
                "{\n" +
                "fullName: \"大码时尚休闲套装<大码女装<女装\",\n" +
                "name: \"大码时尚休闲套装\",\n" +
                "categoryId: 127370007,\n" +
                "parentIds: [\n" +
                "127372010\n" +
                "],\n" +
                "childIds: [ ],\n" +
                "isLeaf: true\n" +
                "},\n" +
                "{\n" +
                "fullName: \"大码蕾丝衫、雪纺<大码女装<女装\",\n" +
                "name: \"大码蕾丝衫、雪纺\",\n" +
                "categoryId: 127356011,\n" +
                "parentIds: [\n" +
                "127372010\n" +
                "],\n" +
                "childIds: [ ],\n" +
                "isLeaf: true\n" +
                "},\n" +
                "{\n" +
                "fullName: \"大码小背心/吊带/抹胸<大码女装<女装\",\n" +
                "name: \"大码小背心/吊带/抹胸\",\n" +
                "categoryId: 127372011,\n" +
                "parentIds: [\n" +
                "127372010\n" +
                "],\n" +
                "childIds: [ ],\n" +
                "isLeaf: true\n" +
                "},\n" +
                "{\n" +
                "fullName: \"大码西装<大码女装<女装\",\n" +
                "name: \"大码西装\",\n" +
                "categoryId: 127364007,\n" +
                "parentIds: [\n" +
                "127372010\n" +
                "],\n" +
                "childIds: [ ],\n" +
                "isLeaf: true\n" +
                "},\n" +
                "{\n" +
                "fullName: \"大码其他女式上装<大码女装<女装\",\n" +
                "name: \"大码其他女式上装\",\n" +
                "categoryId: 127360007,\n" +
                "parentIds: [\n" +
                "127372010\n" +
                "],\n" +
                "childIds: [ ],\n" +
                "isLeaf: true\n" +
                "},\n" +
                "{\n" +
                "fullName: \"大码棉服<大码女装<女装\",\n" +
                "name: \"大码棉服\",\n" +
                "categoryId: 127340007,\n" +
                "parentIds: [\n" +
                "127372010\n" +
                "],\n" +
                "childIds: [ ],\n" +
                "isLeaf: true\n" +
                "},\n" +
                "{\n" +
                "fullName: \"大码羽绒服<大码女装<女装\",\n" +
                "name: \"大码羽绒服\",\n" +
                "categoryId: 127354007,\n" +
                "parentIds: [\n" +
                "127372010\n" +
                "],\n" +
                "childIds: [ ],\n" +
                "isLeaf: true\n" +
                "},\n" +
                "{\n" +
                "fullName: \"大码外套<大码女装<女装\",\n" +
                "name: \"大码外套\",\n" +
                "categoryId: 127360008,\n" +
                "parentIds: [\n" +
                "127372010\n" +
                "],\n" +
                "childIds: [ ],\n" +
                "isLeaf: true\n" +
                "},\n" +
                "{\n" +
                "fullName: \"大码风衣<大码女装<女装\",\n" +
                "name: \"大码风衣\",\n" +
                "categoryId: 127342011,\n" +
                "parentIds: [\n" +
                "127372010\n" +
                "],\n" +
                "childIds: [ ],\n" +
                "isLeaf: true\n" +
                "},\n" +
                "{\n" +
                "fullName: \"大码皮衣<大码女装<女装\",\n" +
                "name: \"大码皮衣\",\n" +
                "categoryId: 127352008,\n" +
                "parentIds: [\n" +
                "127372010\n" +
                "],\n" +
                "childIds: [ ],\n" +
                "isLeaf: true\n" +
                "},\n" +
                "{\n" +
                "fullName: \"大码毛呢外套<大码女装<女装\",\n" +
                "name: \"大码毛呢外套\",\n" +
                "categoryId: 127380006,\n" +
                "parentIds: [\n" +
                "127372010\n" +
                "],\n" +
                "childIds: [ ],\n" +
                "isLeaf: true\n" +
                "},\n" +
                "{\n" +
                "fullName: \"大码马甲<大码女装<女装\",\n" +
                "name: \"大码马甲\",\n" +
                "categoryId: 127348009,\n" +
                "parentIds: [\n" +
                "127372010\n" +
                "],\n" +
                "childIds: [ ],\n" +
                "isLeaf: true\n" +
                "},\n" +
                "{\n" +
                "fullName: \"大码打底裤<大码女装<女装\",\n" +
                "name: \"大码打底裤\",\n" +
                "categoryId: 127354008,\n" +
                "parentIds: [\n" +
                "127372010\n" +
                "],\n" +
                "childIds: [ ],\n" +
                "isLeaf: true\n" +
                "},\n" +
                "{\n" +
                "fullName: \"大码牛仔裤<大码女装<女装\",\n" +
                "name: \"大码牛仔裤\",\n" +
                "categoryId: 127380007,\n" +
                "parentIds: [\n" +
                "127372010\n" +
                "],\n" +
                "childIds: [ ],\n" +
                "isLeaf: true\n" +
                "},\n" +
                "{\n" +
                "fullName: \"大码休闲裤<大码女装<女装\",\n" +
                "name: \"大码休闲裤\",\n" +
                "categoryId: 127376007,\n" +
                "parentIds: [\n" +
                "127372010\n" +
                "],\n" +
                "childIds: [ ],\n" +
                "isLeaf: true\n" +
                "},\n" +
                "{\n" +
                "fullName: \"大码其他女式裤装<大码女装<女装\",\n" +
                "name: \"大码其他女式裤装\",\n" +
                "categoryId: 127376008,\n" +
                "parentIds: [\n" +
                "127372010\n" +
                "],\n" +
                "childIds: [ ],\n" +
                "isLeaf: true\n" +
                "},\n" +
                "{\n" +
                "fullName: \"大码夹克/棒球服<大码女装<女装\",\n" +
                "name: \"大码夹克/棒球服\",\n" +
                "categoryId: 127350007,\n" +
                "parentIds: [\n" +
                "127372010\n" +
                "],\n" +
                "childIds: [ ],\n" +
                "isLeaf: true\n" +
                "},\n" +
                "{\n" +
                "fullName: \"大码皮草<大码女装<女装\",\n" +
                "name: \"大码皮草\",\n" +
                "categoryId: 127348010,\n" +
                "parentIds: [\n" +
                "127372010\n" +
                "],\n" +
                "childIds: [ ],\n" +
                "isLeaf: true\n" +
                "},\n" +
                "{\n" +
                "fullName: \"大码针织衫<大码女装<女装\",\n" +
                "name: \"大码针织衫\",\n" +
                "categoryId: 127364008,\n" +
                "parentIds: [\n" +
                "127372010\n" +
                "],\n" +
                "childIds: [ ],\n" +
                "isLeaf: true\n" +
                "},\n" +
                "{\n" +
                "fullName: \"中老年女装<女装\",\n" +
                "name: \"中老年女装\",\n" +
                "categoryId: 1046800,\n" +
                "parentIds: [\n" +
                "10166\n" +
                "],\n" +
                "childIds: [ ],\n" +
                "isLeaf: true\n" +
                "},\n" +
                "{\n" +
                "fullName: \"婚纱礼服/旗袍唐装<女装\",\n" +
                "name: \"婚纱礼服/旗袍唐装\",\n" +
                "categoryId: 125740002,\n" +
                "parentIds: [\n" +
                "10166\n" +
                "],\n" +
                "childIds: [\n" +
                "305,\n" +
                "320\n" +
                "],\n" +
                "isLeaf: false\n" +
                "},\n" +
                "{\n" +
                "fullName: \"旗袍、唐装<婚纱礼服/旗袍唐装<女装\",\n" +
                "name: \"旗袍、唐装\",\n" +
                "categoryId: 305,\n" +
                "parentIds: [\n" +
                "125740002\n" +
                "],\n" +
                "childIds: [ ],\n" +
                "isLeaf: true\n" +
                "},\n" +
                "{\n" +
                "fullName: \"婚纱、礼服<婚纱礼服/旗袍唐装<女装\",\n" +
                "name: \"婚纱、礼服\",\n" +
                "categoryId: 320,\n" +
                "parentIds: [\n" +
                "125740002\n" +
                "],\n" +
                "childIds: [ ],\n" +
                "isLeaf: true\n" +
                "},\n" +
                "{\n" +
                "fullName: \"情侣/制服/表演服<女装\",\n" +
                "name: \"情侣/制服/表演服\",\n" +
                "categoryId: 125730002,\n" +
                "parentIds: [\n" +
                "10166\n" +
                "],\n" +
                "childIds: [\n" +
                "1048184,\n" +
                "1037038,\n" +
                "309,\n" +
                "1037013,\n" +
                "346\n" +
                "],\n" +
                "isLeaf: false\n" +
                "},\n" +
                "{\n" +
                "fullName: \"女式职业套装<情侣/制服/表演服<女装\",\n" +
                "name: \"女式职业套装\",\n" +
                "categoryId: 1048184,\n" +
                "parentIds: [\n" +
                "125730002\n" +
                "],\n" +
                "childIds: [ ],\n" +
                "isLeaf: true\n" +
                "},\n" +
                "{\n" +
                "fullName: \"情侣装<情侣/制服/表演服<女装\",\n" +
                "name: \"情侣装\",\n" +
                "categoryId: 1037038,\n" +
                "parentIds: [\n" +
                "125730002\n" +
                "],\n" +
                "childIds: [ ],\n" +
                "isLeaf: true\n" +
                "},\n" +
                "{\n" +
                "fullName: \"工作制服<情侣/制服/表演服<女装\",\n" +
                "name: \"工作制服\",\n" +
                "categoryId: 309,\n" +
                "parentIds: [\n" +
                "125730002\n" +
                "],\n" +
                "childIds: [ ],\n" +
                "isLeaf: true\n" +
                "},\n" +
                "{\n" +
                "fullName: \"学生校服<情侣/制服/表演服<女装\",\n" +
                "name: \"学生校服\",\n" +
                "categoryId: 1037013,\n" +
                "parentIds: [\n" +
                "125730002\n" +
                "],\n" +
                "childIds: [ ],\n" +
                "isLeaf: true\n" +
                "},\n" +
                "{\n" +
                "fullName: \"舞台服、表演服<情侣/制服/表演服<女装\",\n" +
                "name: \"舞台服、表演服\",\n" +
                "categoryId: 346,\n" +
                "parentIds: [\n" +
                "125730002\n" +
                "],\n" +
                "childIds: [ ],\n" +
                "isLeaf: true\n" +
                "},\n" +
                "{\n" +
                "fullName: \"女装其他<女装\",\n" +
                "name: \"女装其他\",\n" +
                "categoryId: 125750001,\n" +
                "parentIds: [\n" +
                "10166\n" +
                "],\n" +
                "childIds: [\n" +
                "122668006,\n" +
                "1031792\n" +
                "],\n" +
                "isLeaf: false\n" +
                "},\n" +
                "{\n" +
                "fullName: \"女装组合包<女装其他<女装\",\n" +
                "name: \"女装组合包\",\n" +
                "categoryId: 122668006,\n" +
                "parentIds: [\n" +
                "125750001\n" +
                "],\n" +
                "childIds: [ ],\n" +
                "isLeaf: true\n" +
                "},\n" +
                "{\n" +
                "fullName: \"女装代理加盟<女装其他<女装\",\n" +
                "name: \"女装代理加盟\",\n" +
                "categoryId: 1031792,\n" +
                "parentIds: [\n" +
                "125750001\n" +
                "],\n" +
                "childIds: [ ],\n" +
                "isLeaf: true\n" +
                "},\n" +
                "{\n" +
                "fullName: \"女装加工定制<女装\",\n" +
                "name: \"女装加工定制\",\n" +
                "categoryId: 127184002,\n" +
                "parentIds: [\n" +
                "10166\n" +
                "],\n" +
                "childIds: [ ],\n" +
                "isLeaf: true\n" +
                "}\n" +
                "]"

    /**
     * Starts an asynchronous fetch of the 1688 categories for categoryId and returns at once
     * without a value. The result reaches the caller only through
     * CategoryAdd1688View.get1688CategorySuccess, and only if the request succeeds. Only
     * onResponse is overridden here, so any other outcome of the request is left to the default
     * behaviour of OnPullRefreshRequestCallback, which was given the same view. Each call issues a
     * new request. If calls overlap, each response separately updates DataManager and the view in
     * the order the responses arrive.
     */
    fun get1688Category(categoryId: Int) {
        // The id goes into the builder as an Int, but build() returns a map from String to String,
        // so the builder is what turns the number into the request value under the key
        // category_id. This map is the only input the service call receives.
        val params: MutableMap<String, String> = ParamsBuilder()
                .put("category_id", categoryId)
                .build()
        // The chain runs in a fixed order: the goods service from the Zennelia singleton creates
        // the request from params, RxUtils.applySchedulers is composed onto it, and the callback
        // subscribes last. The transformer must be composed before subscribe so that it applies to
        // the stream the callback observes. It is typed to Category1688V2Response so that the
        // callback's generic type matches.
        Zennelia.getInstance().goods()
                .get1688Category(params)
                .compose(RxUtils.applySchedulers<Category1688V2Response>())
                .subscribe(object : OnPullRefreshRequestCallback<Category1688V2Response>(view) {
                    // Runs once per successful response, with the typed body. The order inside is
                    // deliberate: the shared store is updated first and the view is told second.
                    // Code reached from get1688CategorySuccess that reads DataManager therefore
                    // already sees the new list, not an older one.
                    override fun onResponse(response: Category1688V2Response) {
                        // Puts response.data into the DataManager singleton. This state is shared
                        // beyond this presenter, so other screens that read the 1688 categories
                        // from DataManager see the result of the latest successful call, whichever
                        // category id it was for.
                        DataManager.getInstance().setCategory1688(response.data)
                        // The qualified this@CategoryAdd1688Presenter makes the call go to the
                        // presenter's own view. Without it, inside the anonymous callback object,
                        // a member named view in OnPullRefreshRequestCallback could be chosen
                        // instead. The list passed here is the same response.data reference that
                        // was just given to DataManager.
                        this@CategoryAdd1688Presenter.view.get1688CategorySuccess(response.data)
                    }
                })
    }

    /**
     * Contract a screen implements to use this presenter. It must be an IView to satisfy the
     * BasePresenter type bound. It must also be an IPullRefreshView, because the same object is
     * passed to the OnPullRefreshRequestCallback constructor in get1688Category. Dropping either
     * supertype would break one of those two uses.
     */
    interface CategoryAdd1688View : IView, IPullRefreshView {
        /**
         * Called only from the success path of get1688Category, once for each successful response,
         * and always after DataManager has received the same list. The argument is response.data
         * typed as List<Category1688V2Response.Data>. Nothing in the presenter filters or sorts
         * it, so the entries arrive in the order the service returned them.
         */
        fun get1688CategorySuccess(categories: List<Category1688V2Response.Data>)
    }
}
