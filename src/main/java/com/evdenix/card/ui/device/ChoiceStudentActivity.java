/*
 * Lets the user pick a school, then a grade, then a class, each from a picker filled from the
 * server. Tapping a row fetches its list: schools with no filter, grades by the chosen schoolId,
 * and classes by the chosen gradeId. Each response refills a bean list and a matching list of
 * names, then opens the picker, where choosing an entry sets the id and the row text. Fetching a
 * higher level clears the lower levels' lists, ids and row text, so a stale grade or class is
 * never kept. The title menu button goes on to BindStudentActivity with imei, phone and classId
 * once all three ids are set.
 */
package com.evdenix.card.ui.device;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.blankj.utilcode.util.ToastUtils;
import com.evdenix.baselibrary.base.BaseActivity;
import com.evdenix.baselibrary.base.Constants;
import com.evdenix.baselibrary.http.response.GsonResponseHandler;
import com.evdenix.baselibrary.httpApi.ApiManager;
import com.evdenix.baselibrary.httpBean.device.ClassgetBean;
import com.evdenix.baselibrary.httpBean.device.GradegetBean;
import com.evdenix.baselibrary.httpBean.device.SchoolgetBean;
import com.evdenix.baselibrary.view.MenuView;
import com.evdenix.baselibrary.view.TitleView;
import com.evdenix.card.R;

import java.util.ArrayList;
import java.util.List;

public class ChoiceStudentActivity extends BaseActivity {
  @BindView(R.id.title)
  TitleView title;
  @BindView(R.id.school)
  MenuView school;
  @BindView(R.id.grade)
  MenuView grade;
  @BindView(R.id.studentClass)
  MenuView studentClass;
  @BindView(R.id.student)
  MenuView student;

  @Override
  protected boolean isBarWhite() {
    return false;
  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_choice_student;
  }

  private String imei;
  private String phone;

  /**
   * Puts imei and phone into the intent under the same keys that initView reads back, so callers
   * should start this screen through this method.
   */
  public static void startActivity(Context context, String imei, String phone) {
    Intent intent = new Intent(context, ChoiceStudentActivity.class);
    intent.putExtra(Constants.IMEIEXT, imei);
    intent.putExtra(BindStudentActivity.PHONEEXT, phone);
    context.startActivity(intent);
  }

  @Override
  protected void initView() {
    imei = getIntent().getStringExtra(Constants.IMEIEXT);
    phone = getIntent().getStringExtra(BindStudentActivity.PHONEEXT);
    title.setWhiteStyle(false);
    title.setTitle("学生选择");
    title.setMenuText("下一步");
    // Checks run in the order school, grade, class, so the toast names the first step still
    // missing. A null id and an empty id both count as not chosen.
    title.setOnMenuViewListener(() -> {
      if (TextUtils.isEmpty(schoolId)) {
        ToastUtils.showShort("请先选择学校");
      } else if (TextUtils.isEmpty(gradeId)) {
        ToastUtils.showShort("请先选择年级");
      } else if (TextUtils.isEmpty(classId)) {
        ToastUtils.showShort("请先选择");
      } else {
        //下一步
        BindStudentActivity.startActivity(this, imei, phone, classId);
        // Finishing here means pressing back on the binding screen skips this picker.
        finish();
      }
    });
  }

  /**
   * Each bean list and its name list stay in the same order: entry i of schoolList is the name of
   * schoolsListBeans entry i. This is what lets a picker index map straight back to an id, for
   * example picking index 2 of three schools reads schoolsListBeans.get(2).id.
   */
  private List<SchoolgetBean.SchoolsListBean> schoolsListBeans = new ArrayList<>();
  private List<GradegetBean.GradesListBean> gradesListBeans = new ArrayList<>();
  private List<ClassgetBean.ClassListBean> classListBeans = new ArrayList<>();
  private List<String> schoolList = new ArrayList<>();
  private List<String> gradeList = new ArrayList<>();
  private List<String> classList = new ArrayList<>();
  /**
   * These ids are null before the first pick and become "" after a reset by a higher level. The
   * checks treat both as unset.
   */
  private String schoolId;
  private String gradeId;
  private String classId;

  /**
   * Each picker is built on first use and reused on every later tap; only its list contents are
   * refilled by the fetch methods.
   */
  private OptionsPickerView schoolOption;
  private OptionsPickerView gradeOption;
  private OptionsPickerView classOption;

  private void initSchool() {
    if (schoolOption == null) {
      schoolOption = new OptionsPickerBuilder(this, (options1, option2, options3, v) -> {
        // If the server returned no schools, a pick produces an empty id and blank row text, so
        // the later "choose school" checks still block.
        schoolId = schoolsListBeans.size() > 0 ? schoolsListBeans.get(options1).id : "";
        school.setMenuInfo(schoolsListBeans.size() > 0 ? schoolsListBeans.get(options1).name : "");
      })
              .setTitleText("选择学校")
              .setTitleBgColor(getResources().getColor(R.color.white))
              .setCancelColor(getResources().getColor(R.color.c1a1a1a))
              .setSubmitColor(getResources().getColor(R.color.green))
              .setTitleColor(getResources().getColor(R.color.c1a1a1a))
              .setDividerColor(getResources().getColor(R.color.cf2f2f2))
              .setTextColorCenter(getResources().getColor(R.color.c1a1a1a))
              .setItemVisibleCount(5)
              .setTitleSize(14)
              .setContentTextSize(16)
              .setSubCalSize(14)
              .setLineSpacingMultiplier(3f).build();
      schoolOption.setPicker(schoolList);
    }
    schoolOption.show();
  }

  private void initGrade() {
    if (gradeOption == null) {
      gradeOption = new OptionsPickerBuilder(this, (options1, option2, options3, v) -> {
        gradeId = gradesListBeans.size() > 0 ? gradesListBeans.get(options1).id : "";
        grade.setMenuInfo(gradesListBeans.size() > 0 ? gradesListBeans.get(options1).name : "");
      })
              .setTitleText("选择年级")
              .setTitleBgColor(getResources().getColor(R.color.white))
              .setCancelColor(getResources().getColor(R.color.c1a1a1a))
              .setSubmitColor(getResources().getColor(R.color.green))
              .setTitleColor(getResources().getColor(R.color.c1a1a1a))
              .setDividerColor(getResources().getColor(R.color.cf2f2f2))
              .setTextColorCenter(getResources().getColor(R.color.c1a1a1a))
              .setItemVisibleCount(5)
              .setTitleSize(14)
              .setContentTextSize(16)
              .setSubCalSize(14)
              .setLineSpacingMultiplier(3f).build();
      gradeOption.setPicker(gradeList);
    }
    gradeOption.show();
  }

  private void initClass() {
    if (classOption == null) {
      classOption = new OptionsPickerBuilder(this, (options1, option2, options3, v) -> {
        classId = classListBeans.size() > 0 ? classListBeans.get(options1).id : "";
        studentClass.setMenuInfo(classListBeans.size() > 0 ? classListBeans.get(options1).name : "");
      })
              .setTitleText("选择班级")
              .setTitleBgColor(getResources().getColor(R.color.white))
              .setCancelColor(getResources().getColor(R.color.c1a1a1a))
              .setSubmitColor(getResources().getColor(R.color.green))
              .setTitleColor(getResources().getColor(R.color.c1a1a1a))
              .setDividerColor(getResources().getColor(R.color.cf2f2f2))
              .setTextColorCenter(getResources().getColor(R.color.c1a1a1a))
              .setItemVisibleCount(5)
              .setTitleSize(14)
              .setContentTextSize(16)
              .setSubCalSize(14)
              .setLineSpacingMultiplier(3f).build();
      classOption.setPicker(classList);
    }
    classOption.show();
  }

  @OnClick({R.id.school, R.id.grade, R.id.studentClass, R.id.student})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.school:
        getSchool();
        break;
      case R.id.grade:
        getGrade();
        break;
      case R.id.studentClass:
        getClassId();
        break;
    }
  }

  private void getSchool() {
    ApiManager.schoolget(this, "", "", "", "", new GsonResponseHandler<SchoolgetBean>() {
      @Override
      public void onSuccess(int code, SchoolgetBean response) {
        // A new school list makes any earlier grade or class choice invalid. For example, after
        // choosing a school, a grade and a class, tapping school again blanks both lower rows
        // before the picker opens. schoolId itself is kept until a new school is picked.
        schoolsListBeans.clear();
        schoolList.clear();
        gradesListBeans.clear();
        gradeList.clear();
        grade.setMenuInfo("");
        gradeId = "";
        classListBeans.clear();
        classList.clear();
        studentClass.setMenuInfo("");
        classId = "";
        schoolsListBeans.addAll(response.schoolsList);
        for (SchoolgetBean.SchoolsListBean bean : schoolsListBeans) {
          schoolList.add(bean.name);
        }

        // The picker opens only after the lists are refilled, so it shows the latest names.
        initSchool();
      }

      @Override
      public void onFailure(int code, String msg) {

      }
    });
  }

  private void getGrade() {
    // Grades are looked up by schoolId, so the request is sent only after a school is chosen.
    if (TextUtils.isEmpty(schoolId)) {
      ToastUtils.showShort("请先选择学校");
    } else {
      ApiManager.gradeget(this, schoolId, new GsonResponseHandler<GradegetBean>() {
        @Override
        public void onSuccess(int code, GradegetBean response) {
          // Only the class level is reset here. gradeId stays as it is until a new grade is
          // picked, which is why the school row is left untouched.
          gradesListBeans.clear();
          gradeList.clear();
          classListBeans.clear();
          classList.clear();
          studentClass.setMenuInfo("");
          classId = "";
          gradesListBeans.addAll(response.gradesList);
          for (GradegetBean.GradesListBean bean : gradesListBeans) {
            gradeList.add(bean.name);
          }
          initGrade();

        }

        @Override
        public void onFailure(int code, String msg) {

        }
      });
    }
  }

  private void getClassId() {
    // Checks school before grade, so the toast names the earliest missing step, even though the
    // request itself needs only gradeId.
    if (TextUtils.isEmpty(schoolId)) {
      ToastUtils.showShort("请先选择学校");
    } else if (TextUtils.isEmpty(gradeId)) {
      ToastUtils.showShort("请先选择年级");
    } else {
      ApiManager.classget(this, gradeId, new GsonResponseHandler<ClassgetBean>() {
        @Override
        public void onSuccess(int code, ClassgetBean response) {
          // Class is the lowest level here, so refreshing it resets no other state; classId keeps
          // its old value until a new pick.
          classListBeans.clear();
          classList.clear();
          classListBeans.addAll(response.classList);
          for (ClassgetBean.ClassListBean bean : classListBeans) {
            classList.add(bean.name);
          }

          initClass();
        }

        @Override
        public void onFailure(int code, String msg) {

        }
      });
    }
  }
}
