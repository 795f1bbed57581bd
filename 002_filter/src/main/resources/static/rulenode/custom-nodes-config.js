// Configuration form of the "Dynamic Entity Filter" node, for the host's rule chain editor:
// <tb-filter-node-check-key-config ng-model="configuration">
angular.module('customNodesConfig', [])
    .directive('tbFilterNodeCheckKeyConfig', function () {
        return {
            restrict: 'E',
            require: 'ngModel',
            scope: {},
            template: '<label>Entity type <input ng-model="configuration.entityType" ng-change="update()"></label>' +
                '<label>Server attributes <input ng-model="serverAttributes" ng-change="update()"></label>',
            link: function (scope, element, attrs, ngModel) {
                ngModel.$render = function () {
                    scope.configuration = ngModel.$viewValue || {};
                    scope.serverAttributes = (scope.configuration.serverAttributes || []).join(', ');
                };
                scope.update = function () {
                    scope.configuration.serverAttributes = (scope.serverAttributes || '').split(',')
                        .map(function (name) { return name.trim(); })
                        .filter(function (name) { return name; });
                    ngModel.$setViewValue(scope.configuration);
                };
            }
        };
    });
