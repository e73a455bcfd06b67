/*
 * Sends medical-case, consultation, library, news and file requests and reports each outcome
 * through a ValueCallback. Every method follows the same path: it builds a string parameter map,
 * passes it with a URL to the HttpUtil singleton through request, or through upload when files go
 * along, and supplies an anonymous ResponseListener. On success the listener parses the raw body
 * with the shared mapper into ResultCode, and often also into ResultData<T>, then calls onValue
 * with data or with the server message, or onText with an error text. The class keeps no state of
 * its own; some methods read AppConfig.currentUser for the user id, so that user must be set
 * before they are called.
 */
package unnamed;

import com.fasterxml.jackson.core.type.TypeReference;
import com.beldelia.medical_case.base.ResultCode;
import com.beldelia.medical_case.base.ResultData;
import com.beldelia.medical_case.bean.NewsListBean;
import com.beldelia.medical_case.entity.LibraryEntity;
import com.beldelia.medical_case.entity.PersonalCaseEntity;
import com.beldelia.medical_case.yian_write.bean.UpDataNormalBean;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 医案相关请求，结果通过回调返回
 */
public class MedicalCaseApi {

    /**
     * 提交个人医案信息，成功时返回 PersonalCaseEntity
     * @param url 请求地址
     * @param uid 用户ID
     * @param personalCasejson 医案信息JSON字符串
     * @param isAdd true 时 isedit 传 "0"，否则传 "1"
     * @param callback 回调
     */
    public static void savePersonalCase(String url, String uid, String personalCasejson,
                                        boolean isAdd, final ValueCallback callback) {
        // A new map is built on every call, so requests never share parameter state; 16 is also
        // HashMap's default initial capacity.
        HashMap<String, String> params = new HashMap<>(16);
        params.put("uid", uid);
        // isAdd true sends isedit "0" and false sends "1"; the false branch therefore matches what
        // editPersonalCase always sends.
        params.put("isedit", isAdd ? "0" : "1");
        // inputModel carries Constants.quickCollectType as a decimal string, while editPersonalCase
        // always sends "1" here.
        params.put("inputModel", String.valueOf(Constants.quickCollectType));
        // The JSON string is put into the map without any check or conversion, so a malformed
        // string is only discovered by the server.
        params.put("personalCasejson", personalCasejson);

        // The result reaches the caller only through callback, never as a return value, so callers
        // must act inside onValue or onText.
        HttpUtil.getInstance().request(url, params,
                new HttpUtil.ResponseListener() {
                    @Override
                    public void onSuccess(String tag) {
                        // Here tag holds the raw response body, not a tag in any other sense.
                        try {
                            // The body is read twice, first as ResultData<PersonalCaseEntity> for
                            // the payload and then as ResultCode for the status. If the first read
                            // throws, for example because the data field does not fit
                            // PersonalCaseEntity, the status is never read and the caller gets the
                            // fixed text from the catch block even when the server sent its own
                            // error message.
                            ResultData<PersonalCaseEntity> resultData = HttpUtil.getInstance()
                                    .getMapper().readValue(tag,
                                            new TypeReference<ResultData<PersonalCaseEntity>>() {});
                            ResultCode resultCode = HttpUtil.getInstance().getMapper()
                                    .readValue(tag, ResultCode.class);
                            // A null callback is allowed: the request is still sent and the reply
                            // still parsed, but the outcome is dropped.
                            if (callback != null) {
                                if (!resultCode.isSuccess()) {
                                    callback.onText(resultCode.getMessage());
                                } else {
                                    // On success onValue receives a PersonalCaseEntity, so callers
                                    // of this method must cast to that type.
                                    callback.onValue(resultData.getData());
                                }
                            }
                        } catch (Exception e) {
                            // Every exception raised in the try block lands here, including one
                            // thrown by the callback's own onValue or onText, in which case the
                            // callback is also handed this fixed text.
                            e.printStackTrace();
                            if (callback != null) {
                                callback.onText("保存信息失败");
                            }
                        }
                    }

                    @Override
                    public void onError(String tag) {
                        // Transport failures pass HttpUtil's text straight through, so onText can
                        // carry a server message, a fixed parsing text or this text, and callers
                        // cannot tell the three apart by type.
                        if (callback != null) {
                            callback.onText(tag);
                        }
                    }
                });
    }

    /**
     * 以当前用户提交医案信息（isedit、inputModel 均为 "1"），成功时返回 UpDataNormalBean
     * @param url 请求地址
     * @param personalCasejson 医案信息JSON字符串
     * @param callback 回调
     */
    public static void editPersonalCase(String url, String personalCasejson,
                                        final ValueCallback callback) {
        HashMap<String, String> params = new HashMap<>(16);
        // AppConfig.currentUser must be set before this call; if it is null, this line throws
        // NullPointerException before any request is made.
        params.put("uid", AppConfig.currentUser.getId());
        params.put("isedit", "1");
        // Both flags are fixed at "1" here, with no caller choice, unlike savePersonalCase.
        params.put("inputModel", "1");
        params.put("personalCasejson", personalCasejson);

        HttpUtil.getInstance().request(url, params,
                new HttpUtil.ResponseListener() {
                    @Override
                    public void onSuccess(String tag) {
                        try {
                            // The payload type differs from savePersonalCase: onValue receives an
                            // UpDataNormalBean, so the two methods cannot share one result handler
                            // without checking the type.
                            ResultData<UpDataNormalBean> resultData = HttpUtil.getInstance()
                                    .getMapper().readValue(tag,
                                            new TypeReference<ResultData<UpDataNormalBean>>() {});
                            ResultCode resultCode = HttpUtil.getInstance().getMapper()
                                    .readValue(tag, ResultCode.class);
                            if (callback != null) {
                                // Data is delivered only when the code is not "0" and isSuccess()
                                // also holds. For example, code "0" with isSuccess() true goes to
                                // onText, and code "1" with isSuccess() false also goes to onText.
                                if (!"0".equals(resultCode.getCode()) && resultCode.isSuccess()) {
                                    callback.onValue(resultData.getData());
                                } else {
                                    callback.onText(resultCode.getMessage());
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (callback != null) {
                                // The parse-failure text differs from savePersonalCase's, so
                                // callers should not match on one fixed string across methods.
                                callback.onText("解析数据错误");
                            }
                        }
                    }

                    @Override
                    public void onError(String tag) {
                        if (callback != null) {
                            // As in every method here, a transport error reaches the caller only
                            // as plain text through onText.
                            callback.onText(tag);
                        }
                    }
                });
    }

    /**
     * 以当前用户上传医案文件，只上传存在的文件
     * @param url 上传地址
     * @param medias 文件列表
     * @param recordId 病历ID
     * @param callback 回调
     */
    public static void uploadMedia(String url, List<LocalMedia> medias, String recordId,
                                   final ValueCallback callback) {
        // These are the form fields sent with the files; the map is built at its default capacity.
        Map<String, String> params = new HashMap<>();
        // Reads the id from AppConfig.currentUser, which must be non-null before this method is
        // called.
        params.put("uid", AppConfig.currentUser.getId());
        params.put("recordid", recordId);

        Map<String, File> filesMap = new HashMap<>();
        // A null or empty list is not rejected: the upload still goes out, with an empty file map
        // and only the two form fields.
        if (medias != null && medias.size() > 0) {
            for (int i = 0; i < medias.size(); i++) {
                // getPath() of each LocalMedia is used directly as a local file path; an entry
                // whose file does not exist is skipped without any report.
                final File file = new File(medias.get(i).getPath());
                if (file.exists()) {
                    // Part names use the list index rather than a running count, so skipped
                    // entries leave gaps: with three medias where the second is missing, the parts
                    // are files0 and files2.
                    filesMap.put("files" + i, file);
                }
            }
        }

        // upload is used instead of request so the files travel together with params; the reply is
        // handled like the other status-only calls.
        HttpUtil.getInstance().upload(url, params, filesMap,
                new HttpUtil.ResponseListener() {
                    @Override
                    public void onSuccess(String tag) {
                        try {
                            // Only ResultCode is read, because no payload is taken from an upload
                            // reply.
                            ResultCode resultCode = HttpUtil.getInstance().getMapper()
                                    .readValue(tag, ResultCode.class);
                            if (callback != null) {
                                if (!resultCode.isSuccess()) {
                                    callback.onText(resultCode.getMessage());
                                } else {
                                    // On success onValue receives the server message as a String,
                                    // not an entity.
                                    callback.onValue(resultCode.getMessage());
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (callback != null) {
                                // Also reached when the body cannot be read as ResultCode,
                                // whatever the upload itself did on the server.
                                callback.onText("文件上传失败");
                            }
                        }
                    }

                    @Override
                    public void onError(String tag) {
                        if (callback != null) {
                            callback.onText(tag);
                        }
                    }
                });
    }

    /**
     * 分页获取个人医案
     * @param url 请求地址
     * @param uid 用户ID
     * @param patientId 患者ID
     * @param content 搜索内容
     * @param startTime 开始时间
     * @param endTime 结束时间
     * @param ifReview 复诊状态
     * @param pageNo 页码
     * @param pageSize 每页数量
     * @param callback 回调
     */
    public static void getPersonalCasePage(String url, String uid, String patientId, String content,
                                           String startTime, String endTime, String ifReview,
                                           int pageNo, int pageSize,
                                           final ValueCallback callback) {
        // All filters are stored as strings; a null argument becomes a null map value, which
        // HashMap permits, and how it is sent depends on HttpUtil.
        HashMap<String, String> params = new HashMap<>(16);
        params.put("uid", uid);
        // The search text goes under the key "key", the same key that searchPersonalCases uses.
        params.put("key", content);
        params.put("patientId", patientId);
        // startTime and endTime go in unchanged, with no parsing and no check that the start comes
        // before the end.
        params.put("stime", startTime);
        params.put("etime", endTime);
        params.put("ifReview", ifReview);
        // The paging numbers are converted with String.valueOf and no range check: pageNo 3 and
        // pageSize 20 become "3" and "20", and a page of -1 is sent as "-1".
        params.put("pageNo", String.valueOf(pageNo));
        params.put("pageSize", String.valueOf(pageSize));

        HttpUtil.getInstance().request(url, params,
                new HttpUtil.ResponseListener() {
                    @Override
                    public void onSuccess(String tag) {
                        try {
                            // onValue receives a List<PersonalCaseEntity>, the same type
                            // searchPersonalCases delivers, so both can feed one list consumer.
                            ResultData<List<PersonalCaseEntity>> resultData = HttpUtil.getInstance()
                                    .getMapper().readValue(tag,
                                            new TypeReference<ResultData<List<PersonalCaseEntity>>>() {});
                            ResultCode resultCode = HttpUtil.getInstance().getMapper()
                                    .readValue(tag, ResultCode.class);
                            if (callback != null) {
                                if (!resultCode.isSuccess()) {
                                    callback.onText(resultCode.getMessage());
                                } else {
                                    callback.onValue(resultData.getData());
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (callback != null) {
                                // This text is the same as in searchPersonalCases, so a shared
                                // consumer sees one message for either source.
                                callback.onText("解析医案列表失败");
                            }
                        }
                    }

                    @Override
                    public void onError(String tag) {
                        // A transport error leaves the caller's list as it was; only this text is
                        // reported.
                        if (callback != null) {
                            callback.onText(tag);
                        }
                    }
                });
    }

    /**
     * 根据内容分页搜索个人医案
     * @param url 请求地址
     * @param uid 用户ID
     * @param content 搜索内容
     * @param pageSize 每页数量
     * @param pageNo 页码
     * @param callback 回调
     */
    public static void searchPersonalCases(String url, String uid, String content, int pageSize,
                                           int pageNo,
                                           final ValueCallback callback) {
        // A narrower form of getPersonalCasePage: only uid, key and the paging fields are sent,
        // with no patient, date or review filters.
        HashMap<String, String> params = new HashMap<>(16);
        params.put("uid", uid);
        params.put("key", content);
        // The signature takes pageSize before pageNo, the reverse of getPersonalCasePage, so
        // arguments copied from a call to that method would send the page size as the page number.
        params.put("pageNo", String.valueOf(pageNo));
        params.put("pageSize", String.valueOf(pageSize));

        HttpUtil.getInstance().request(url, params,
                new HttpUtil.ResponseListener() {
                    @Override
                    public void onSuccess(String tag) {
                        try {
                            // Same payload type and status rule as getPersonalCasePage.
                            ResultData<List<PersonalCaseEntity>> resultData = HttpUtil.getInstance()
                                    .getMapper().readValue(tag,
                                            new TypeReference<ResultData<List<PersonalCaseEntity>>>() {});
                            ResultCode resultCode = HttpUtil.getInstance().getMapper()
                                    .readValue(tag, ResultCode.class);
                            if (callback != null) {
                                if (!resultCode.isSuccess()) {
                                    callback.onText(resultCode.getMessage());
                                } else {
                                    callback.onValue(resultData.getData());
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (callback != null) {
                                // Same text as the paged query, so failures from both searches
                                // look identical to callers.
                                callback.onText("解析医案列表失败");
                            }
                        }
                    }

                    @Override
                    public void onError(String tag) {
                        if (callback != null) {
                            callback.onText(tag);
                        }
                    }
                });
    }

    /**
     * 按ID发送请求，成功时返回服务端消息
     * @param url 请求地址
     * @param id 用户ID
     * @param tag 医案库ID串
     * @param callback 回调
     */
    public static void removeCase(String url, String id, String tag, final ValueCallback callback) {
        // Inside the listener the name tag refers to the response body instead.
        HashMap<String, String> params = new HashMap<>(16);
        // id gets the first string argument and ids gets the one named tag, so the map carries two
        // separate identifiers.
        params.put("id", id);
        params.put("ids", tag);

        HttpUtil.getInstance().request(url, params,
                new HttpUtil.ResponseListener() {
                    @Override
                    public void onSuccess(String tag) {
                        try {
                            // Only the status is parsed, and on success onValue receives the
                            // server message as a String.
                            ResultCode resultCode = HttpUtil.getInstance().getMapper()
                                    .readValue(tag, ResultCode.class);
                            if (callback != null) {
                                if (!resultCode.isSuccess()) {
                                    callback.onText(resultCode.getMessage());
                                } else {
                                    callback.onValue(resultCode.getMessage());
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (callback != null) {
                                // The short text is shared by many of the delete and update calls
                                // below, so it does not identify which request failed.
                                callback.onText("解析失败");
                            }
                        }
                    }

                    @Override
                    public void onError(String tag) {
                        if (callback != null) {
                            callback.onText(tag);
                        }
                    }
                });
    }

    /**
     * 按ID串发送请求，成功时返回服务端消息
     * @param url 请求地址
     * @param ids ID串
     * @param callback 回调
     */
    public static void deleteCasesByIds(String url, String ids, final ValueCallback callback) {
        HashMap<String, String> params = new HashMap<>(16);
        // The id string is sent as one value; any separator between ids is left to the caller and
        // the server.
        params.put("ids", ids);

        HttpUtil.getInstance().request(url, params,
                new HttpUtil.ResponseListener() {
                    @Override
                    public void onSuccess(String tag) {
                        try {
                            // Reply handling matches deleteRecordsByIds exactly; the two methods
                            // differ only in the url the caller passes.
                            ResultCode resultCode = HttpUtil.getInstance().getMapper()
                                    .readValue(tag, ResultCode.class);
                            if (callback != null) {
                                if (!resultCode.isSuccess()) {
                                    callback.onText(resultCode.getMessage());
                                } else {
                                    callback.onValue(resultCode.getMessage());
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (callback != null) {
                                callback.onText("解析失败");
                            }
                        }
                    }

                    @Override
                    public void onError(String tag) {
                        if (callback != null) {
                            callback.onText(tag);
                        }
                    }
                });
    }

    /**
     * 按ID串发送请求，成功时返回服务端消息
     * @param url 请求地址
     * @param ids ID串
     * @param callback 回调
     */
    public static void deleteRecordsByIds(String url, String ids, final ValueCallback callback) {
        HashMap<String, String> params = new HashMap<>(16);
        // The parameter key and reply handling match deleteCasesByIds line for line, so any change
        // to one should be checked against the other.
        params.put("ids", ids);

        HttpUtil.getInstance().request(url, params,
                new HttpUtil.ResponseListener() {
                    @Override
                    public void onSuccess(String tag) {
                        try {
                            ResultCode resultCode = HttpUtil.getInstance().getMapper()
                                    .readValue(tag, ResultCode.class);
                            if (callback != null) {
                                if (!resultCode.isSuccess()) {
                                    callback.onText(resultCode.getMessage());
                                } else {
                                    // A success is reported as the server message string, just as
                                    // in the other delete calls.
                                    callback.onValue(resultCode.getMessage());
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (callback != null) {
                                callback.onText("解析失败");
                            }
                        }
                    }

                    @Override
                    public void onError(String tag) {
                        if (callback != null) {
                            callback.onText(tag);
                        }
                    }
                });
    }

    /**
     * 删除文件，请求成功即回调“删除成功”
     * @param ids 文件ID
     * @param callback 回调
     */
    public static void deleteFile(String ids, final ValueCallback callback) {
        HashMap<String, String> params = new HashMap<>(16);
        // The ids argument is stored under the singular key "id".
        params.put("id", ids);

        // Unlike the other methods, the address is not a parameter: it is built by
        // AppConfig.buildSignedUrl from AppConfig.URL_DELETE_FILE on every call.
        HttpUtil.getInstance().request(AppConfig.buildSignedUrl(AppConfig.URL_DELETE_FILE), params,
                new HttpUtil.ResponseListener() {
                    @Override
                    public void onSuccess(String tag) {
                        // The body is not parsed, so any reply that reaches onSuccess is reported
                        // as "删除成功", even one whose code marks a failure.
                        if (callback != null) {
                            callback.onValue("删除成功");
                        }
                    }

                    @Override
                    public void onError(String tag) {
                        if (callback != null) {
                            // Apart from an exception thrown by the callback itself, a transport
                            // failure is the only path that produces onText in this method.
                            callback.onText(tag);
                        }
                    }
                });
    }

    /**
     * 以当前用户按类型获取列表，code 为 "0" 或未成功时返回服务端消息
     * @param url 请求地址
     * @param type 类型
     * @param callback 回调
     */
    public static void getConsiliascase(String url, String type,
                                        final ValueCallback callback) {
        HashMap<String, String> params = new HashMap<>(16);
        // Needs AppConfig.currentUser to be set, like editPersonalCase and uploadMedia.
        params.put("uid", AppConfig.currentUser.getId());
        params.put("type", type);

        HttpUtil.getInstance().request(url, params,
                new HttpUtil.ResponseListener() {
                    @Override
                    public void onSuccess(String tag) {
                        try {
                            // The payload is a List<LibraryEntity>, the same type the library list
                            // methods deliver, though the status rule below is stricter than
                            // theirs.
                            ResultData<List<LibraryEntity>> resultData = HttpUtil.getInstance()
                                    .getMapper().readValue(tag,
                                            new TypeReference<ResultData<List<LibraryEntity>>>() {});
                            ResultCode resultCode = HttpUtil.getInstance().getMapper()
                                    .readValue(tag, ResultCode.class);
                            if (callback != null) {
                                // The nested branches come down to the rule in editPersonalCase:
                                // data only when the code is not "0" and isSuccess() holds, while
                                // code "0" goes to onText whatever isSuccess() returns.
                                if (!"0".equals(resultCode.getCode())) {
                                    if (resultCode.isSuccess()) {
                                        callback.onValue(resultData.getData());
                                    } else {
                                        callback.onText(resultCode.getMessage());
                                    }
                                } else {
                                    // This branch and the inner else both send the server message,
                                    // so the text does not show which of the two checks failed.
                                    callback.onText(resultCode.getMessage());
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (callback != null) {
                                // Uses the same parse-failure text as editPersonalCase.
                                callback.onText("解析数据错误");
                            }
                        }
                    }

                    @Override
                    public void onError(String tag) {
                        if (callback != null) {
                            callback.onText(tag);
                        }
                    }
                });
    }

    /**
     * 新增会诊
     * @param url 请求地址
     * @param uid 用户ID
     * @param name 会诊名称
     * @param type 类型
     * @param callback 回调
     */
    public static void addConsiliascase(String url, String uid, String name, String type,
                                        final ValueCallback callback) {
        HashMap<String, String> params = new HashMap<>(16);
        // uid comes from the caller here, not from AppConfig.currentUser as in getConsiliascase.
        params.put("uid", uid);
        // The name goes under "consilianame", while updateConsiliascase sends it under "name", so
        // the two maps are not interchangeable.
        params.put("consilianame", name);
        params.put("type", type);

        HttpUtil.getInstance().request(url, params,
                new HttpUtil.ResponseListener() {
                    @Override
                    public void onSuccess(String tag) {
                        try {
                            // Status-only parsing: a success returns the server message, not the
                            // new record.
                            ResultCode resultCode = HttpUtil.getInstance().getMapper()
                                    .readValue(tag, ResultCode.class);
                            if (callback != null) {
                                if (!resultCode.isSuccess()) {
                                    callback.onText(resultCode.getMessage());
                                } else {
                                    callback.onValue(resultCode.getMessage());
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (callback != null) {
                                callback.onText("解析失败");
                            }
                        }
                    }

                    @Override
                    public void onError(String tag) {
                        if (callback != null) {
                            callback.onText(tag);
                        }
                    }
                });
    }

    /**
     * 修改会诊
     * @param url 请求地址
     * @param uid 用户ID
     * @param consiliasid 会诊ID
     * @param name 会诊名称
     * @param type 类型
     * @param callback 回调
     */
    public static void updateConsiliascase(String url, String uid, String consiliasid, String name,
                                           String type, final ValueCallback callback) {
        HashMap<String, String> params = new HashMap<>(16);
        // Four fields are sent; the id key is spelled "consiliasid" here and in removeConsilia,
        // but "consiliaid" in removeCase2Consilia.
        params.put("uid", uid);
        params.put("consiliasid", consiliasid);
        params.put("name", name);
        params.put("type", type);

        HttpUtil.getInstance().request(url, params,
                new HttpUtil.ResponseListener() {
                    @Override
                    public void onSuccess(String tag) {
                        try {
                            ResultCode resultCode = HttpUtil.getInstance().getMapper()
                                    .readValue(tag, ResultCode.class);
                            if (callback != null) {
                                if (!resultCode.isSuccess()) {
                                    callback.onText(resultCode.getMessage());
                                } else {
                                    // onValue gets the server message; the updated record is not
                                    // parsed from the reply.
                                    callback.onValue(resultCode.getMessage());
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (callback != null) {
                                callback.onText("解析失败");
                            }
                        }
                    }

                    @Override
                    public void onError(String tag) {
                        if (callback != null) {
                            callback.onText(tag);
                        }
                    }
                });
    }

    /**
     * 按用户ID与会诊ID发送请求，成功时返回服务端消息
     * @param url 请求地址
     * @param uid 用户ID
     * @param consiliaId 会诊ID
     * @param callback 回调
     */
    public static void removeCase2Consilia(String url, String uid, String consiliaId,
                                           final ValueCallback callback) {
        HashMap<String, String> params = new HashMap<>(16);
        // uid and the consultation id together identify the target, so both must be supplied by
        // the caller.
        params.put("uid", uid);
        params.put("consiliaid", consiliaId);

        HttpUtil.getInstance().request(url, params,
                new HttpUtil.ResponseListener() {
                    @Override
                    public void onSuccess(String tag) {
                        try {
                            ResultCode resultCode = HttpUtil.getInstance().getMapper()
                                    .readValue(tag, ResultCode.class);
                            if (callback != null) {
                                if (!resultCode.isSuccess()) {
                                    callback.onText(resultCode.getMessage());
                                } else {
                                    // A success is reported as the server message string.
                                    callback.onValue(resultCode.getMessage());
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (callback != null) {
                                callback.onText("解析失败");
                            }
                        }
                    }

                    @Override
                    public void onError(String tag) {
                        if (callback != null) {
                            callback.onText(tag);
                        }
                    }
                });
    }

    /**
     * 按会诊ID发送请求，成功时返回服务端消息
     * @param url 请求地址
     * @param consiliasid 会诊ID
     * @param callback 回调
     */
    public static void removeConsilia(String url, String consiliasid,
                                      final ValueCallback callback) {
        HashMap<String, String> params = new HashMap<>(16);
        // Only the consultation id is sent, with no uid, unlike removeCase2Consilia.
        params.put("consiliasid", consiliasid);

        HttpUtil.getInstance().request(url, params,
                new HttpUtil.ResponseListener() {
                    @Override
                    public void onSuccess(String tag) {
                        try {
                            ResultCode resultCode = HttpUtil.getInstance().getMapper()
                                    .readValue(tag, ResultCode.class);
                            if (callback != null) {
                                if (!resultCode.isSuccess()) {
                                    callback.onText(resultCode.getMessage());
                                } else {
                                    // Same status-only handling as removeCase2Consilia.
                                    callback.onValue(resultCode.getMessage());
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (callback != null) {
                                callback.onText("解析失败");
                            }
                        }
                    }

                    @Override
                    public void onError(String tag) {
                        if (callback != null) {
                            callback.onText(tag);
                        }
                    }
                });
    }

    /**
     * 获取医案库列表（type 传空）
     * @param url 请求地址
     * @param uid 用户ID
     * @param callback 回调
     */
    public static void getLibraryListAll(String url, String uid,
                                         final ValueCallback callback) {
        HashMap<String, String> params = new HashMap<>(16);
        params.put("uid", uid);
        // type is stored as an empty string rather than left out, so the key is always present in
        // the map.
        params.put("type", "");

        HttpUtil.getInstance().request(url, params,
                new HttpUtil.ResponseListener() {
                    @Override
                    public void onSuccess(String tag) {
                        try {
                            // Parsing and status rule match getLibraryListByType; only the
                            // parse-failure text differs.
                            ResultData<List<LibraryEntity>> resultData = HttpUtil.getInstance()
                                    .getMapper().readValue(tag,
                                            new TypeReference<ResultData<List<LibraryEntity>>>() {});
                            ResultCode resultCode = HttpUtil.getInstance().getMapper()
                                    .readValue(tag, ResultCode.class);
                            if (callback != null) {
                                if (!resultCode.isSuccess()) {
                                    callback.onText(resultCode.getMessage());
                                } else {
                                    // onValue receives a List<LibraryEntity>, so this list can go
                                    // to the same consumer as getLibraryListByType's.
                                    callback.onValue(resultData.getData());
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (callback != null) {
                                callback.onText("解析医案库列表失败");
                            }
                        }
                    }

                    @Override
                    public void onError(String tag) {
                        if (callback != null) {
                            callback.onText(tag);
                        }
                    }
                });
    }

    /**
     * 根据类型获取医案库列表
     * @param url 请求地址
     * @param uid 用户ID
     * @param type 类型
     * @param callback 回调
     */
    public static void getLibraryListByType(String url, String uid, String type,
                                            final ValueCallback callback) {
        HashMap<String, String> params = new HashMap<>(16);
        params.put("uid", uid);
        // Apart from the caller-given type and the parse-failure text, this matches
        // getLibraryListAll; passing type "" builds the same parameter map.
        params.put("type", type);

        HttpUtil.getInstance().request(url, params,
                new HttpUtil.ResponseListener() {
                    @Override
                    public void onSuccess(String tag) {
                        try {
                            ResultData<List<LibraryEntity>> resultData = HttpUtil.getInstance()
                                    .getMapper().readValue(tag,
                                            new TypeReference<ResultData<List<LibraryEntity>>>() {});
                            ResultCode resultCode = HttpUtil.getInstance().getMapper()
                                    .readValue(tag, ResultCode.class);
                            if (callback != null) {
                                if (!resultCode.isSuccess()) {
                                    callback.onText(resultCode.getMessage());
                                } else {
                                    // Unlike getConsiliascase, a code of "0" does not block the
                                    // data here; only isSuccess() decides.
                                    callback.onValue(resultData.getData());
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (callback != null) {
                                callback.onText("解析失败");
                            }
                        }
                    }

                    @Override
                    public void onError(String tag) {
                        if (callback != null) {
                            callback.onText(tag);
                        }
                    }
                });
    }

    /**
     * 获取字符串列表
     * @param url 请求地址
     * @param uid 用户ID
     * @param key 关键字
     * @param callback 回调
     */
    public static void getLibraryKeyList(String url, String uid, String key,
                                         final ValueCallback callback) {
        HashMap<String, String> params = new HashMap<>(16);
        // The user id goes under "userId", not "uid" as in the neighbouring library calls.
        params.put("userId", uid);
        params.put("key", key);

        HttpUtil.getInstance().request(url, params,
                new HttpUtil.ResponseListener() {
                    @Override
                    public void onSuccess(String tag) {
                        try {
                            // Each element of the data array is read as a plain String, so onValue
                            // receives a List<String>.
                            ResultData<List<String>> resultData = HttpUtil.getInstance()
                                    .getMapper().readValue(tag,
                                            new TypeReference<ResultData<List<String>>>() {});
                            ResultCode resultCode = HttpUtil.getInstance().getMapper()
                                    .readValue(tag, ResultCode.class);
                            if (callback != null) {
                                if (!resultCode.isSuccess()) {
                                    callback.onText(resultCode.getMessage());
                                } else {
                                    callback.onValue(resultData.getData());
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (callback != null) {
                                callback.onText("解析失败");
                            }
                        }
                    }

                    @Override
                    public void onError(String tag) {
                        if (callback != null) {
                            callback.onText(tag);
                        }
                    }
                });
    }

    /**
     * 按医案库ID串发送请求，成功时返回服务端消息
     * @param url 请求地址
     * @param libraryIds 医案库ID串
     * @param callback 回调
     */
    public static void removeLibrary(String url, String libraryIds,
                                     final ValueCallback callback) {
        HashMap<String, String> params = new HashMap<>(16);
        // The ids go under "libraryIds"; the format of the string is not checked here.
        params.put("libraryIds", libraryIds);

        HttpUtil.getInstance().request(url, params,
                new HttpUtil.ResponseListener() {
                    @Override
                    public void onSuccess(String tag) {
                        try {
                            ResultCode resultCode = HttpUtil.getInstance().getMapper()
                                    .readValue(tag, ResultCode.class);
                            if (callback != null) {
                                if (!resultCode.isSuccess()) {
                                    callback.onText(resultCode.getMessage());
                                } else {
                                    // On success the caller gets the server message, not an
                                    // updated list; the list must be fetched again if needed.
                                    callback.onValue(resultCode.getMessage());
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (callback != null) {
                                callback.onText("解析失败");
                            }
                        }
                    }

                    @Override
                    public void onError(String tag) {
                        if (callback != null) {
                            callback.onText(tag);
                        }
                    }
                });
    }

    /**
     * 按用户ID与医案ID发送请求，成功时返回服务端消息
     * @param url 请求地址
     * @param uid 用户ID
     * @param caseId 医案ID
     * @param callback 回调
     */
    public static void saveReviewInfo(String url, String uid, String caseId,
                                      final ValueCallback callback) {
        HashMap<String, String> params = new HashMap<>(16);
        params.put("uid", uid);
        // caseId is stored under the key "id" next to uid.
        params.put("id", caseId);

        HttpUtil.getInstance().request(url, params,
                new HttpUtil.ResponseListener() {
                    @Override
                    public void onSuccess(String tag) {
                        try {
                            ResultCode resultCode = HttpUtil.getInstance().getMapper()
                                    .readValue(tag, ResultCode.class);
                            if (callback != null) {
                                if (!resultCode.isSuccess()) {
                                    callback.onText(resultCode.getMessage());
                                } else {
                                    // A success is reported only as the server message; no review
                                    // data is parsed from the reply.
                                    callback.onValue(resultCode.getMessage());
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (callback != null) {
                                callback.onText("解析失败");
                            }
                        }
                    }

                    @Override
                    public void onError(String tag) {
                        if (callback != null) {
                            callback.onText(tag);
                        }
                    }
                });
    }

    /**
     * 分页获取资讯列表
     * @param url 请求地址
     * @param uid 未使用
     * @param pageNo 页码
     * @param pageSize 每页数量
     * @param callback 回调
     */
    public static void getNewsPage(String url, String uid, int pageNo, int pageSize,
                                   final ValueCallback callback) {
        HashMap<String, String> params = new HashMap<>(16);
        // Only the paging fields go in the map; the uid argument is never added.
        params.put("pageNo", String.valueOf(pageNo));
        params.put("pageSize", String.valueOf(pageSize));

        HttpUtil.getInstance().request(url, params,
                new HttpUtil.ResponseListener() {
                    @Override
                    public void onSuccess(String tag) {
                        try {
                            // onValue receives a List<NewsListBean>; the paging values are
                            // converted as in getPersonalCasePage, with no range check.
                            ResultData<List<NewsListBean>> resultData = HttpUtil.getInstance()
                                    .getMapper().readValue(tag,
                                            new TypeReference<ResultData<List<NewsListBean>>>() {});
                            ResultCode resultCode = HttpUtil.getInstance().getMapper()
                                    .readValue(tag, ResultCode.class);
                            if (callback != null) {
                                if (!resultCode.isSuccess()) {
                                    callback.onText(resultCode.getMessage());
                                } else {
                                    callback.onValue(resultData.getData());
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (callback != null) {
                                // A list-specific text, unlike the generic one used by most
                                // status-only calls.
                                callback.onText("解析资讯列表失败");
                            }
                        }
                    }

                    @Override
                    public void onError(String tag) {
                        if (callback != null) {
                            callback.onText(tag);
                        }
                    }
                });
    }

    /**
     * 无参数请求，成功时返回字符串数据
     * @param url 请求地址
     * @param uid 未使用
     * @param callback 回调
     */
    public static void getShareUrl(String url, String uid, final ValueCallback callback) {
        // The map stays empty, so the request carries no fields, and uid is not added.
        HashMap<String, String> params = new HashMap<>(16);

        HttpUtil.getInstance().request(url, params,
                new HttpUtil.ResponseListener() {
                    @Override
                    public void onSuccess(String tag) {
                        try {
                            // The payload is a single string, delivered to onValue as a String.
                            ResultData<String> resultData = HttpUtil.getInstance()
                                    .getMapper().readValue(tag,
                                            new TypeReference<ResultData<String>>() {});
                            ResultCode resultCode = HttpUtil.getInstance().getMapper()
                                    .readValue(tag, ResultCode.class);
                            if (callback != null) {
                                if (!resultCode.isSuccess()) {
                                    callback.onText(resultCode.getMessage());
                                } else {
                                    callback.onValue(resultData.getData());
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (callback != null) {
                                callback.onText("解析失败");
                            }
                        }
                    }

                    @Override
                    public void onError(String tag) {
                        if (callback != null) {
                            callback.onText(tag);
                        }
                    }
                });
    }

    /**
     * 上传文件（通用），只上传存在的文件
     * @param url 上传地址
     * @param params 参数
     * @param files 文件路径列表
     * @param callback 回调
     */
    public static void uploadFiles(String url, Map<String, String> params,
                                   List<String> files, final ValueCallback callback) {
        // files must not be null, because unlike uploadMedia there is no null check before
        // files.size(); an empty list simply gives an empty file map.
        Map<String, File> filesMap = new HashMap<>();
        for (int i = 0; i < files.size(); i++) {
            // Each entry is taken as a local path, and paths whose file does not exist are
            // skipped.
            File file = new File(files.get(i));
            if (file.exists()) {
                // Same index-based naming as uploadMedia: paths ["a", "missing", "c"] give the
                // parts files0 and files2.
                filesMap.put("files" + i, file);
            }
        }

        // params comes from the caller and is handed to upload as given, so this method adds no
        // user id of its own.
        HttpUtil.getInstance().upload(url, params, filesMap,
                new HttpUtil.ResponseListener() {
                    @Override
                    public void onSuccess(String tag) {
                        try {
                            ResultCode resultCode = HttpUtil.getInstance().getMapper()
                                    .readValue(tag, ResultCode.class);
                            if (callback != null) {
                                if (!resultCode.isSuccess()) {
                                    callback.onText(resultCode.getMessage());
                                } else {
                                    // Success gives the server message as a String, as in
                                    // uploadMedia.
                                    callback.onValue(resultCode.getMessage());
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (callback != null) {
                                callback.onText("解析数据错误");
                            }
                        }
                    }

                    @Override
                    public void onError(String tag) {
                        if (callback != null) {
                            callback.onText(tag);
                        }
                    }
                });
    }

    /**
     * 图片识别，code 为 "0" 时返回 msg，否则返回 result
     * @param url 识别地址
     * @param imagePath 图片参数
     * @param callback 回调
     */
    public static void recognizeImage(String url, String imagePath,
                                      final ValueCallback callback) {
        HashMap<String, String> params = new HashMap<>(16);
        // The imagePath string is sent as a form value under "identifyImage"; no file is read or
        // uploaded here, unlike in the two upload helpers.
        params.put("identifyImage", imagePath);

        HttpUtil.getInstance().request(url, params,
                new HttpUtil.ResponseListener() {
                    @Override
                    public void onSuccess(String tag) {
                        try {
                            // Only ResultCode is parsed, and its msg and result getters are used
                            // instead of getMessage and ResultData.
                            ResultCode resultCode = HttpUtil.getInstance().getMapper()
                                    .readValue(tag, ResultCode.class);
                            if (callback != null) {
                                // isSuccess() is not consulted: code "0" sends getMsg() to onText,
                                // and any other code, including a null code, sends getResult() to
                                // onValue, since "0".equals(null) is false.
                                if ("0".equals(resultCode.getCode())) {
                                    callback.onText(resultCode.getMsg());
                                } else {
                                    callback.onValue(resultCode.getResult());
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (callback != null) {
                                callback.onText("解析数据错误");
                            }
                        }
                    }

                    @Override
                    public void onError(String tag) {
                        if (callback != null) {
                            callback.onText(tag);
                        }
                    }
                });
    }

    /**
     * 通过账号获取信息
     * @param url 请求地址
     * @param extra 未使用
     * @param account 账号
     * @param callback 回调
     */
    public static void getInfoByAccount(String url, String extra, String account,
                                         final ValueCallback callback) {
        HashMap<String, String> params = new HashMap<>(16);
        // Only account is added; the extra argument is never sent.
        params.put("account", account);

        HttpUtil.getInstance().request(url, params,
                new HttpUtil.ResponseListener() {
                    @Override
                    public void onSuccess(String tag) {
                        try {
                            // The payload is a single string, delivered to onValue as a String.
                            ResultData<String> resultData = HttpUtil.getInstance()
                                    .getMapper().readValue(tag,
                                            new TypeReference<ResultData<String>>() {});
                            ResultCode resultCode = HttpUtil.getInstance().getMapper()
                                    .readValue(tag, ResultCode.class);
                            if (callback != null) {
                                if (!resultCode.isSuccess()) {
                                    callback.onText(resultCode.getMessage());
                                } else {
                                    callback.onValue(resultData.getData());
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (callback != null) {
                                callback.onText("解析失败");
                            }
                        }
                    }

                    @Override
                    public void onError(String tag) {
                        if (callback != null) {
                            callback.onText(tag);
                        }
                    }
                });
    }

    /**
     * 获取纯文本内容
     * @param url 请求地址
     * @param extra 未使用
     * @param callback 回调
     */
    public static void getPlainText(String url, String extra,
                                    final ValueCallback callback) {
        HashMap<String, String> params = new HashMap<>(16);

        HttpUtil.getInstance().request(url, params,
                new HttpUtil.ResponseListener() {
                    @Override
                    public void onSuccess(String tag) {
                        try {
                            // This onSuccess body matches getShareUrl's and getInfoByAccount's:
                            // the string payload on success, the server message on failure.
                            ResultData<String> resultData = HttpUtil.getInstance()
                                    .getMapper().readValue(tag,
                                            new TypeReference<ResultData<String>>() {});
                            ResultCode resultCode = HttpUtil.getInstance().getMapper()
                                    .readValue(tag, ResultCode.class);
                            if (callback != null) {
                                if (!resultCode.isSuccess()) {
                                    callback.onText(resultCode.getMessage());
                                } else {
                                    callback.onValue(resultData.getData());
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (callback != null) {
                                // Shares the generic parse-failure text with most other methods in
                                // this class.
                                callback.onText("解析失败");
                            }
                        }
                    }

                    @Override
                    public void onError(String tag) {
                        if (callback != null) {
                            callback.onText(tag);
                        }
                    }
                });
    }

}
